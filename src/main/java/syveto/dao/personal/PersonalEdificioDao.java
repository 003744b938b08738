/*
 * Data access for the personal.personalEdificio table, whose rows are identified by the pair
 * idpersonal and idedificio and mapped to PersonalEdificio objects. Each operation opens its own
 * connection for the injected server name, binds values positionally, stores a readable rendering
 * of its SQL in lastQuery and closes everything in finally. SQL failures are logged and reported
 * as -1 or null instead of being thrown. edit reads the stored row through find before updating
 * and then replaces lastQuery with a statement listing only the changed columns. Join searches
 * build ModelMap results by chaining getMapFromRS through the DAO of each Join, obtained from the
 * injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.PersonalEdificio;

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
import java.util.logging.Level;

public 	class	PersonalEdificioDao	implements	GenericDao<PersonalEdificio>{	
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of each CRUD and search method and rewritten during the call, so it
	 * only describes the most recent call on this instance.
	 */
	protected String lastQuery = "";

	/**
	 * Read only by create; chooses INSERT_IGNORE over INSERT.
	 */
	protected boolean	IGNORE	=	false;
	
	/**
	 * Default statement for getCount(cb); criteria text is appended after it.
	 */
	private	final	static	String	GET_COUNT	=	"SELECT COUNT(*) FROM personal.personalEdificio";
	private	final	static	String	FIND_BY_BASE	=	"SELECT * FROM personal.personalEdificio";	
	/**
	 * Placeholders are bound in the order idpersonal, idedificio by find.
	 */
	private static final String FIND_BY_ID =
"SELECT * FROM personal.personalEdificio "+
"WHERE idpersonal = ?"+" AND "+"idedificio = ?"+" ";
	/**
	 * No column list, so the five values must follow the table's column order: idpersonal,
	 * idedificio, idpersonalmodifica, fechamod, horamod.
	 */
	private static final String INSERT =
"INSERT INTO personal.personalEdificio VALUES (?,?,?,?,?)"
;
	/**
	 * With the MySQL INSERT IGNORE syntax, rows that would raise errors such as a duplicate key
	 * are skipped instead of failing the statement.
	 */
	private	static	final	String	INSERT_IGNORE	=	"INSERT IGNORE INTO personal.personalEdificio VALUES (?,?,?,?,?)";	
	private static final String DELETE =
"DELETE FROM personal.personalEdificio "+
"WHERE idpersonal = ?"+" AND "+"idedificio = ?"+" ";

/**
 * Only the audit columns are set; the key pair is used in WHERE, so edit can never change a row's
 * key.
 */
private static final String UPDATE =
"UPDATE personal.personalEdificio SET "+
"idpersonalmodifica = ?, fechamod = ?, horamod = ? "+
"WHERE idpersonal = ?"+" AND "+"idedificio = ?";


	@Inject
	public PersonalEdificioDao(Persistencia persistencia, @Named("Server13") String server ) {
		this.persistencia = persistencia;
		this.server = server;

		this.IGNORE	=	false;
	}
	
	
	

		
	/**
	 * Holds "" if the last call failed before its SQL was rendered, for example when
	 * prepareStatement threw.
	 */
	public	String	getLastQuery()	{
		return	lastQuery;
	}

/******************************************************************************* Metodos CRUD *********************************************/
	
	@Override
	public long create(PersonalEdificio o){
	// Returns the affected-row count from executeUpdate, not a generated key: 1 when inserted, 0
	// when INSERT IGNORE skipped the row, -1 on SQLException.
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	if(isIGNORE()){
	ps = conn.prepareStatement(INSERT_IGNORE);
	}else{
	ps = conn.prepareStatement(INSERT);}

	PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++,o.getIdpersonal());
		pp.setInt(i++,o.getIdedificio());
		pp.setInt(i++,o.getIdpersonalmodifica());
		// A null date or time is bound as SQL NULL; otherwise the java.util value is converted
		// through its millisecond value.
		pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
		pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
	// Renders the same statement that was prepared, so the log matches what ran.
	if(isIGNORE()){
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
	}else{
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());}
	// lastQuery is filled before execution so the catch block can log the failing statement.
	long	key	=	ps.executeUpdate();
	return	key;
	}	catch	(SQLException ex)	{
	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	return	-1;
	}	finally	{
	DBUtils.close(rs);
	DBUtils.close(ps);
	DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(PersonalEdificio obj) {
	lastQuery = "";
	// find resets lastQuery itself; when it returns null (no row or an error) no UPDATE is issued
	// and -1 is returned.
	PersonalEdificio	original	=	find(obj);
	if	(original!=null)	{		
	PersonalEdificio	o	=	obj;
	PreparedStatement	ps	=	null;
	ResultSet	rs	=	null;
	Connection	conn	=	persistencia.connect(server);
try	{
	ps	=	conn.prepareStatement(UPDATE);
	PreparedParams pp = new PreparedParams(ps);	
		int i = 1;
		pp.setInt(i++,o.getIdpersonalmodifica());
		pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
		pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
		pp.setInt(i++,o.getIdpersonal());
		pp.setInt(i++,o.getIdedificio());		
	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	int	key	=	ps.executeUpdate();
	// executeUpdate returns a count of zero or more, so after any successful run lastQuery becomes
	// the changed-columns form, or "" when nothing differed.
	if (key>=0)
	lastQuery = getShortUpdate(original, o);
	return	key;
	}	catch	(SQLException	ex)	{
	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	return	-1;
	}	
	finally	{
	DBUtils.close(rs);
	DBUtils.close(ps);
	DBUtils.close(conn);
	}
	}
	// Reached only when find found no stored row.
	return	-1;

	}
	
	@Override
	public int remove(PersonalEdificio	o)	{
	// Returns the number of deleted rows: 0 when the key pair does not exist, -1 on SQLException.
	lastQuery = "";
	PreparedStatement	ps	=	null;
	ResultSet	rs	=	null;
	Connection	conn	=	persistencia.connect(server);
	try	{
	ps	=	conn.prepareStatement(DELETE);
	PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++,o.getIdpersonal());
		pp.setInt(i++,o.getIdedificio());
	lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	int	key	=	ps.executeUpdate();
	return	key;
	}	catch	(SQLException	ex)	{
	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	return	-1;
	}	finally	{
	DBUtils.close(rs);
	DBUtils.close(ps);
	DBUtils.close(conn);
	}
	}
	
	@Override
	public PersonalEdificio find(PersonalEdificio o){
	lastQuery = "";
	PreparedStatement	ps	=	null;
	ResultSet	rs	=	null;
	Connection	conn	=	persistencia.connect(server);
	try	{
	ps	=	conn.prepareStatement(FIND_BY_ID);
	PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++,o.getIdpersonal());
		pp.setInt(i++,o.getIdedificio());
	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	rs	=	ps.executeQuery();
	if	(!rs.next())	{
	return	null;
	}
	// The key pair matches at most one row, so only the first row is read.
	o	=	getEntityFromRS(rs);	return	o;
	}	catch	(SQLException	ex)	{
	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	return	null;
	}	
	finally	{
	DBUtils.close(ps );
	DBUtils.close(rs);
	DBUtils.close(conn);
	}
	}

/*******************************************************	Metodos de busqueda avanzada	************************************/

	@Override
	public List<ModelMap>	findBy(CriteriaBuilder	cb, JoinBuilder jb)	{
	// A null JoinBuilder yields an empty list, while failures yield null.
	if	(jb	==	null)	{
	return	new	ArrayList<ModelMap>();	}
	lastQuery = "";
	ModelMap	mm	=	null;
	List<ModelMap>	list	=	new	ArrayList<ModelMap>();
	PreparedStatement	ps	=	null;
	ResultSet	rs	=	null;
	Connection	conn	=	persistencia.connect(server);
	try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {				
				// " WHERE " is inserted only when the criteria carry values; otherwise the
				// criteria text is appended directly and must bring any needed separator itself.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null ) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, matching the ? placeholders of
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
				// Each row gets a new iterator from the start of the join list, so the first
				// Join's alias is used for this DAO's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<PersonalEdificio>	findBy(CriteriaBuilder	cb){
	lastQuery = "";
	PersonalEdificio	o	=	null;
	List<PersonalEdificio>	list	=	new	ArrayList<PersonalEdificio>();
	PreparedStatement	ps	=	null;
	ResultSet	rs	=	null;
	Connection	conn	=	persistencia.connect(server);
	try	{
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {				
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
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
	}	catch	(SQLException	ex)	{
	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	return	null;
	}	
	finally	{
	DBUtils.close(ps );
	DBUtils.close(rs);
	DBUtils.close(conn);
	}
}
	
	@Override
	public List<PersonalEdificio> findAll()	{
	// Passes null criteria, so the plain FIND_BY_BASE statement runs.
	return	findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	int rows = 0;
	try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {				
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public java.util.Date getCurrentDate(){
	PreparedStatement	ps	=	null;
	ResultSet	rs	=	null;
	Connection	conn	=	persistencia.connect(server);	String query = "SELECT CURRENT_TIMESTAMP";
	try	{
	ps	=	conn.prepareStatement(query);	rs	=	ps.executeQuery();
	if	(!rs.next())	return	null;
	java.util.Date	o	=	rs.getTimestamp(1);
	return	o;
	}catch	(SQLException	ex)	{
	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
	return	null;
	}	
	finally	{
	DBUtils.close(ps	);
	DBUtils.close(rs	);
	DBUtils.close(conn	);
	}
	}
	
	@Override
	public PersonalEdificio getEntityFromRS(ResultSet rs) throws SQLException {
	PersonalEdificio	o	=	null;
	if	(rs	!=	null)	{
	o	=	new	PersonalEdificio();
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setIdedificio(rs.getInt("idedificio"));
		o.setIdpersonalmodifica(rs.getInt("idpersonalmodifica"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
	return	o;
	}	
	else	{
	return	null;
	}
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap	mc	=	null;
	PersonalEdificio	o	=	null;
	if	(rs	!=	null	&&	join	!=	null)	{
		String alias = null;		
		if (actual != null) {
			alias = actual.getAlias();			
		}else if(join.hasNext()) {
			Join j = join.next();
			alias = j.getAlias();
		}
	o	=	new	PersonalEdificio();
		o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
	// index grows by one per column read and is handed to the next DAO, although columns here are
	// found by label.
	index++;
		o.setIdedificio(rs.getInt(alias + "." + "idedificio"));
	index++;
		o.setIdpersonalmodifica(rs.getInt(alias + "." + "idpersonalmodifica"));
	index++;
		o.setFechamod(rs.getDate(alias + "." + "fechamod"));
	index++;
		o.setHoramod(rs.getTime(alias + "." + "horamod"));
	index++;
	if (join.hasNext()) {
	 Join j = join.next();
	 // This RuntimeException reaches the Exception catch in findBy, which logs it and returns
	 // null.
	 if (j.getDao() == null) {
	 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	 }
	 GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());		 mc	= dao.getMapFromRS(rs, index, join, j);
		} else {
			// The last Join in the chain creates the map; models are added while the calls return,
			// so the deepest alias is added first.
			mc = new ModelMap(new HashMap<String, Object>());
		}
		mc.addModel(alias, o);
	}
	return	mc;
	}


/**
 * Builds a log-only UPDATE naming just the columns whose values differ; it is never executed.
 * Example: before idpersonalmodifica 3, after 5, equal dates gives SET idpersonalmodifica = 5
 * followed by the key condition.
 */
private String getShortUpdate(PersonalEdificio before, PersonalEdificio after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.personalEdificio SET ";
		if (before.getIdpersonal() !=after.getIdpersonal() ) {
		temp = temp + "idpersonal = ?, ";
		lista.add(after.getIdpersonal());}
		if (before.getIdedificio() !=after.getIdedificio() ) {
		temp = temp + "idedificio = ?, ";
		lista.add(after.getIdedificio());}
		if (before.getIdpersonalmodifica() !=after.getIdpersonalmodifica() ) {
		temp = temp + "idpersonalmodifica = ?, ";
		lista.add(after.getIdpersonalmodifica());}
		// The first branch covers a non-null before value that differs (including a null after);
		// the else-if covers a null before with a non-null after.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
		temp += "fechamod = ?, ";
		lista.add(after.getFechamod());} else if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null) ){
		temp += "fechamod = ?, ";
		lista.add(after.getFechamod());}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
		temp += "horamod = ?, ";
		lista.add(after.getHoramod());} else if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null) ){
		temp += "horamod = ?, ";
		lista.add(after.getHoramod());}
		// An untouched prefix means no column changed, and "" is returned instead of an empty SET.
		if (!temp.equals("UPDATE personal.personalEdificio SET ")) {
		// Removes the trailing ", " left by the last column added.
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE idpersonal = ? AND idedificio = ?";
		lista.add(after.getIdpersonal());
		lista.add(after.getIdedificio());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
		return "";
		}}

	/** 
	 * Regresa el valor de la propiedad IGNORE.
	 * @return	valor de la propiedad
	 */
	public	boolean	isIGNORE()	{
	return	IGNORE;
	}
	/**
	 * Aplicar	la	instruccion	INSERT	IGNORE	en	lugar	de	la	instrucción	INSERT	simple.
	 * Esto	conviene	cuando	hay	muchos	datos	que	insertar	y	alguno	puede	fallar.
	 * @param	IGNORE	valor	de	la	propiedad
	 */
	public	void	setIGNORE(boolean	IGNORE)	{
	// Affects only later create calls on this instance.
	this.IGNORE	=	IGNORE;
	}	
	
	
	}
