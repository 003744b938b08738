/*
 * Reads and writes rows of a per-period table in the talones schema, whose name is "camtr" plus
 * the suffix given to setTabla. Each operation opens its own connection through persistencia for
 * the injected server name. It swaps the #&tabla&# placeholder for that suffix, binds parameters
 * through PreparedParams, stores the rendered SQL in lastQuery and closes the statement, result
 * set and connection in finally. setTabla must run before any call that checks tabla, or those
 * calls throw a RuntimeException. A SQLException is logged and turned into -1 or null, and edit
 * runs find first, then rewrites lastQuery to list only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.CamtrMA;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class CamtrMADao implements GenericDao<CamtrMA>{
    /**
     * Connection source; every method calls connect(server) and closes that connection in its own
     * finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per instance and reset to "" at the start of each query method except getCurrentDate,
     * so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery="";
    /**
     * Suffix appended to "camtr" in every table name; it stays null until setTabla is called.
     */
    protected String tabla;
    
    /**
     * Each template holds the #&tabla&# placeholder exactly once, and the methods replace it with
     * replaceFirst.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.camtr#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.camtr#&tabla&#";
    /**
     * cla_talon, fecha and hora together act as the row key for find, remove and update.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.camtr#&tabla&# "
	+ "WHERE cla_talon = ? AND fecha = ? AND hora = ? ";
    /**
     * Positional insert with eight values, so the table's column order must match the binding
     * order in create: cla_talon, fecha, hora, idpersonal, campo, anterior, nuevo, motivo.
     */
    private static final String INSERT = "INSERT INTO talones.camtr#&tabla&# VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.camtr#&tabla&# WHERE cla_talon = ? AND fecha = ? AND hora = ? ";
    /**
     * Only the five non-key columns are set, so edit can never change cla_talon, fecha or hora.
     */
    private static final String UPDATE = "UPDATE talones.camtr#&tabla&# SET idpersonal = ?, "
	+ "campo = ?, anterior = ?, nuevo = ?, motivo = ? "
	+ "WHERE cla_talon = ? AND fecha = ? AND hora = ?";
    
    /**
     * Guice supplies both arguments, and the server name comes from the binding named "Server23".
     */
    @Inject
    public CamtrMADao(Persistencia persistencia, @Named("Server23") String server){
	this.persistencia = persistencia;
	this.server = server;
    }

    public String getLastQuery() {
	return lastQuery;
    }
    
    /**
     * A null or empty argument stores the literal "NULL", giving table talones.camtrNULL, so the
     * tabla==null guards no longer fire after any setTabla call; setTabla("ab") targets
     * talones.camtrab.
     */
    public void setTabla(String tabla){
	if(tabla!=null&&!tabla.equals(""))
	    this.tabla = tabla;
	else
	    this.tabla="NULL";
    }

    @Override
    public long create(CamtrMA o) {
	if(tabla==null)
	    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
	
	lastQuery="";
	PreparedStatement ps = null;
	ResultSet rs = null;
	// The connection is opened before the try, so if connect itself throws, the finally block does
	// not run.
	Connection conn = persistencia.connect(server);
	
	try {
	    ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
	    PreparedParams pp = new PreparedParams(ps);
	    int i=1;
	    
	    pp.setString(i++, o.getCla_talon());
	    // The java.util.Date becomes a java.sql.Date through its epoch millis, and a null fecha is
	    // passed on as null; hora is stored separately as a string.
	    pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
	    pp.setString(i++, o.getHora());
	    pp.setInt(i++, o.getIdpersonal());
	    pp.setInt(i++, o.getCampo());
	    pp.setInt(i++, o.getAnterior());
	    pp.setInt(i++, o.getNuevo());
	    pp.setString(i++, o.getMotivo());
	    // lastQuery is filled before execution so that the log in the catch block shows the
	    // statement that failed.
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
	    
	    // executeUpdate returns the affected row count, not a generated key, so a successful
	    // insert returns 1 and a SQLException returns -1.
	    long key = ps.executeUpdate();
	    
	    return key;
	}catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
	
	return -1;
    }
    
    @Override
    public int edit(CamtrMA obj){
	if(tabla==null)
	    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
	
	lastQuery="";
	// find uses obj's key, resets lastQuery and opens and closes its own connection before the
	// update opens a second one; if no row matches, edit returns -1 without updating.
	CamtrMA original = find(obj);
	
	if(original!=null){
	    CamtrMA o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    
	    try {
		ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
		PreparedParams pp = new PreparedParams(ps);
		int i=1;
		
		// Binding order follows the UPDATE placeholders: the five SET values first, then the three
		// key values for the WHERE clause.
		pp.setInt(i++, o.getIdpersonal());
		pp.setInt(i++, o.getCampo());
		pp.setInt(i++, o.getAnterior());
		pp.setInt(i++, o.getNuevo());
		pp.setString(i++, o.getMotivo());
		pp.setString(i++, o.getCla_talon());
		pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
		pp.setString(i++, o.getHora());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
		
		int key = ps.executeUpdate();
		// A row count is never negative, so after any successful execute lastQuery becomes
		// getShortUpdate's text, which is "" when no column differs.
		if(key>=0)
		    lastQuery = getShortUpdate(original, o);
		
		return key;
	    }catch (SQLException ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    }finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	}
	
	return -1;
    }
    
    @Override
    public int remove(CamtrMA o){
	if(tabla==null)
	    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
	
	lastQuery="";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	
	try {
	    ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
	    PreparedParams pp = new PreparedParams(ps);
	    int i=1;
	    
	    pp.setString(i++, o.getCla_talon());
	    pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
	    pp.setString(i++, o.getHora());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
	    
	    // Returns the number of rows deleted, which is 0 when no row has the given key.
	    int key = ps.executeUpdate();
	    return key;
	}catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
	return -1;
    }

    @Override
    public CamtrMA find(CamtrMA o) {
	if(tabla==null)
	    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
	
	lastQuery="";
	
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	
	try {
	    ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
	    PreparedParams pp = new PreparedParams(ps);
	    int i=1;
	    
	    pp.setString(i++, o.getCla_talon());
	    pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
	    pp.setString(i++, o.getHora());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
	    
	    rs = ps.executeQuery();
	    // Only the first row is read, since the three key columns should match at most one row.
	    if(!rs.next())
		return null;
	    // Reassigns the local parameter, so the caller's object is not modified; a new CamtrMA is
	    // returned.
	    o = getEntityFromRS(rs);
	    return o;
	}catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	
	return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	// Without a JoinBuilder this returns an empty list at once; tabla is not checked because the
	// SQL comes entirely from jb.toString().
	if(jb==null)
	    return new ArrayList<>();
	lastQuery="";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList<>();
	
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	
	try {
	    // Three cases: no criteria runs the join SQL alone; a non-empty values list adds " WHERE "
	    // before the criteria; a null or empty list appends the criteria text directly, so it must
	    // carry its own leading space and keyword.
	    if(cb==null)
		ps = conn.prepareStatement(jb.toString());
	    else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
	    
	    int i=1;
	    if(cb!=null){
		if(cb.getValuesList()!=null){
		    for(Object value:cb.getValuesList())
			ps.setObject(i++, value);
		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		}else
		    lastQuery = jb.toString()+cb.getPreparedCriteria();
	    }else
		lastQuery = jb.toString();
	    
	    rs = ps.executeQuery();
	    while(rs.next()){
		// Each row starts at index 1 with a fresh iterator over the join list, so every row walks
		// the join chain from the first join.
		mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if(mm!=null)
		    list.add(mm);
	    }
	    return list;
	}catch (Exception ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	
	// null signals a failure, while an empty list means no rows or no JoinBuilder.
	return null;
    }
    
    @Override
    public List<CamtrMA> findBy(CriteriaBuilder cb) {
	if(tabla==null)
	    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
	
	lastQuery="";
	CamtrMA o = null;
	List<CamtrMA> list = new ArrayList<>();
	
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	
	try {
	    // Builds the same three cases as the join variant, but on the SELECT * template for this
	    // table.
	    if(cb==null)
		ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
	    else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(
		    FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(
		    FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
	    
	    int i=1;
	    if(cb!=null){
		if(cb.getValuesList()!=null){
		    for(Object value:cb.getValuesList())
			ps.setObject(i++, value);
		    lastQuery = DBUtils.getQueryFromprepareStatement(
			FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		}else
		    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
	    }else
		lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
	    
	    rs = ps.executeQuery();
	    while(rs.next()){
		o = getEntityFromRS(rs);
		if(o!=null)
		    list.add(o);
	    }
	    return list;
	}catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	
	return null;
    }

    @Override
    public List<CamtrMA> findAll() {
	// Passing null criteria selects every row, but setTabla is still required.
	return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
	if(tabla==null)
	    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
	
	lastQuery="";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows=0;
	Connection conn = persistencia.connect(server);
	
	try {
	    if(cb==null)
		ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
	    else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(
		    query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
	    
	    int i=1;
	    if(cb!=null){
		if(cb.getValuesList()!=null){
		    for(Object value:cb.getValuesList())
			ps.setObject(i++, value);
		    lastQuery = DBUtils.getQueryFromprepareStatement(
			query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		}else
		    lastQuery = query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
	    }else
		lastQuery = query.replaceFirst("#&tabla&#", tabla);
	    
	    rs = ps.executeQuery();
	    // COUNT(*) yields a single row, so only its first column is read.
	    if(rs.next())
		rows = rs.getInt(1);
	    
	    return rows;
	}catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally {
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
	    if(!rs.next())
		return null;
	    java.util.Date o = rs.getTimestamp(1);
	    return o;
	}catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	
	return null;
    }
    
    @Override
    public CamtrMA getEntityFromRS(ResultSet rs) throws SQLException {
	CamtrMA o = null;
	if(rs!=null){
	    o = new CamtrMA();
	    o.setCla_talon(rs.getString("cla_talon"));
	    o.setFecha(rs.getDate("fecha"));
	    o.setHora(rs.getString("hora"));
	    o.setIdpersonal(rs.getInt("idpersonal"));
	    o.setCampo(rs.getInt("campo"));
	    o.setAnterior(rs.getInt("anterior"));
	    o.setNuevo(rs.getInt("nuevo"));
	    o.setMotivo(rs.getString("motivo"));
	    return o;
	}
	return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc=null;
	CamtrMA o = null;
	if(rs!=null&&join!=null){
	    String alias=null;
	    	    
	    if(actual!=null)
		alias = actual.getAlias();
	    else if(join.hasNext()){
		Join j = join.next();
		alias = j.getAlias();
	    }
	    
	    o = new CamtrMA();
	    o.setCla_talon(rs.getString(alias+".cla_talon"));
	    // index advances once per column read, eight in total, and is handed to the next DAO,
	    // although this method reads columns by label.
	    index++;
	    o.setFecha(rs.getDate(alias+".fecha"));
	    index++;
	    o.setHora(rs.getString(alias+".hora"));
	    index++;
	    o.setIdpersonal(rs.getInt(alias+".idpersonal"));
	    index++;
	    o.setCampo(rs.getInt(alias+".campo"));
	    index++;
	    o.setAnterior(rs.getInt(alias+".anterior"));
	    index++;
	    o.setNuevo(rs.getInt(alias+".nuevo"));
	    index++;
	    o.setMotivo(rs.getString(alias+".motivo"));
	    index++;
	    
	    if(join.hasNext()){
		Join j = join.next();
		if(j.getDao()!=null){
		    // The next join's DAO class is resolved through the injector, and that instance
		    // continues the chain with the same iterator.
		    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		    mc = dao.getMapFromRS(rs, index, join, j);
		}else
		    throw  new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	    }else
		mc = new ModelMap(new HashMap<>());
	    
	    mc.addModel(alias, o);
	}
	return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(CamtrMA before, CamtrMA after) throws SQLException{
	ArrayList<Object> lista = new ArrayList<>();
	// Builds the table name from tabla directly rather than from a template.
	String temp = "UPDATE talones.camtr"+tabla+" SET ";
	
	if(!Objects.equals(before.getCla_talon(), after.getCla_talon())){
	    temp+=("cla_talon = ?, ");
	    lista.add(after.getCla_talon());
	}
	// The first branch covers a non-null before that differs from after, including after being
	// null. The else branch covers before null with after non-null. When both are null, neither
	// branch fires.
	if(before.getFecha()!=null&&!before.getFecha().equals(after.getFecha())){
	    temp+=("fecha = ?, ");
	    lista.add(after.getFecha());
	}else if(before.getFecha()!=after.getFecha()&&(before.getFecha()==null||after.getFecha()==null)){
	    temp+=("fecha = ?, ");
	    lista.add(after.getFecha());
	}
	// before.getHora() and before.getMotivo() must be non-null, since equals is called on them.
	if(!before.getHora().equals(after.getHora())){
	    temp+=("hora = ?, ");
	    lista.add(after.getHora());
	}
	if(before.getIdpersonal()!=after.getIdpersonal()){
	    temp+=("idpersonal = ?, ");
	    lista.add(after.getIdpersonal());
	}
	if(before.getCampo()!=after.getCampo()){
	    temp+=("campo = ?, ");
	    lista.add(after.getCampo());
	}
	if(before.getAnterior()!=after.getAnterior()){
	    temp+=("anterior = ?, ");
	    lista.add(after.getAnterior());
	}
	if(before.getNuevo()!=after.getNuevo()){
	    temp+=("nuevo = ?, ");
	    lista.add(after.getNuevo());
	}
	if(!before.getMotivo().equals(after.getMotivo())){
	    temp+=("motivo = ?, ");
	    lista.add(after.getMotivo());
	}
	
	// If nothing changed, the text still equals the bare prefix and "" is returned. Otherwise the
	// trailing ", " is trimmed; with only campo changed from 3 to 5 the result is "… SET campo = ?
	// WHERE cla_talon = ? AND fecha = ? AND hora = ?", with parameters [5, key values].
	if(!temp.equals("UPDATE talones.camtr"+tabla+" SET ")){
	    temp = temp.substring(0, temp.length()-2);
	    temp += " WHERE cla_talon = ? AND fecha = ? AND hora = ?";
	    // Key values come from after, the same ones edit passed to find to locate the row.
	    lista.add(after.getCla_talon());
	    lista.add(after.getFecha());
	    lista.add(after.getHora());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}else
	    return "";
    }
}
