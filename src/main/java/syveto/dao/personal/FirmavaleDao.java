/*
 * Reads and writes rows of the personal.firmavale table, keyed by the pair idvale and anio,
 * through JDBC connections that Persistencia opens for the injected server name. Each public
 * database operation opens its own connection and binds a prepared statement. It records a
 * readable copy of the SQL with its values in lastQuery, runs the statement, and closes result
 * set, statement and connection in finally. An SQLException is logged with that query text and
 * returned as -1 or null instead of being thrown. edit calls find first, and findBy with a
 * JoinBuilder chains getMapFromRS through the DAOs of the joined tables.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Firmavale;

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

/**
 * data access object - Firmavale
 */
public class FirmavaleDao implements GenericDao<Firmavale>{
	/**
	 * Source of a new Connection for every operation; nothing here keeps a connection open between
	 * calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Cleared at the start of most operations, then set to the SQL text with values filled in, so
	 * a caller reading it sees only the latest call on this instance; getCurrentDate leaves it
	 * untouched.
	 */
	protected String lastQuery = "";
	/**
	 * Instance-wide switch read by create: when true, create sends INSERT IGNORE instead of
	 * INSERT, for every later create on this instance.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.firmavale";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.firmavale";
	private static final String FIND_BY_ID = "SELECT * FROM personal.firmavale WHERE idvale = ? AND anio = ? ";
	/**
	 * Values are positional, so the table's column order must be idvale, anio, firma,
	 * idpersonalfirma, fechamod, horamod, the order create binds them.
	 */
	private static final String INSERT = "INSERT INTO personal.firmavale VALUES (?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.firmavale VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.firmavale WHERE idvale = ? AND anio = ? ";
	/**
	 * The key columns come last, so edit binds the four data values first and idvale and anio at
	 * positions 5 and 6.
	 */
	private static final String UPDATE = "UPDATE personal.firmavale SET firma = ?, idpersonalfirma = ?, fechamod = ?, horamod = ? WHERE idvale = ? AND anio = ?";
	   
	@Inject
	public FirmavaleDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
    
    public String getLastQuery() {
		return lastQuery;
	}

    /**
     * Metodo para crear nuevo registro de Firmavale
     * @param o
     * @return regresa número de campos afectados
     */
    @Override
public long create(final Firmavale o){
		// Returns the row count from executeUpdate, or -1 on SQLException. With IGNORE set, a row
		// that the database skips is reported as 0 instead of an error.
		this.lastQuery = "";
		PreparedStatement ps=null;ResultSet rs=null;
		Connection conn = persistencia.connect(this.server);
		try {
			if(this.isIGNORE())
			{ps = conn.prepareStatement(INSERT_IGNORE);}
			else
			{ps = conn.prepareStatement(INSERT);}
			PreparedParams pp = new PreparedParams(ps);
			// The counter must advance in the same order as the INSERT columns; adding a column
			// means adding a bind here in its table position.
			int i = 1; 
			pp.setInt(i++, o.getIdvale());
			pp.setInt(i++, o.getAnio());
			pp.setString(i++, o.getFirma());
			pp.setInt(i++, o.getIdpersonalfirma());
			// Converts java.util.Date to java.sql.Date through its millisecond value, and a null
			// date is bound as SQL NULL; the time on the next line is handled the same way.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// Built after every value is bound, and before executeUpdate, so the catch block can
			// log the full statement if execution fails.
			if(this.isIGNORE()){
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// Despite its name this holds the affected-row count, not a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1; 
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		} 
	}

    /**
     * Metodo que recibe un objeto y actualiza los campos contenidos en la db
     * @param obj
     * @return regresa número de campos afectados y regresa -1 en caso de error
     */
    @Override
    public int edit(final Firmavale obj){
		// Loads the stored row by the key of obj before updating. If none exists it returns -1
		// without running the UPDATE, and the stored copy is kept to build the change summary
		// afterwards.
		this.lastQuery = "";int key; final Firmavale original = find(obj);
		if(original != null){
			final Firmavale o = obj;PreparedStatement ps=null;ResultSet rs=null;
			final Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				final PreparedParams pp = new PreparedParams(ps);
				int i = 1; 
				pp.setString(i++, o.getFirma());
				pp.setInt(i++, o.getIdpersonalfirma());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdvale());
				pp.setInt(i++, o.getAnio());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// A successful executeUpdate never returns a negative count, so after any update
				// lastQuery is replaced by the summary from getShortUpdate. That summary names
				// only the changed columns, for example just "firma = ?" when only firma differs,
				// and it is "" when nothing changed.
				if(key >= 0){this.lastQuery = getShortUpdate(original, o);}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(),
						Level.SEVERE,
						ex, 
						this.lastQuery,
						Thread.currentThread().getStackTrace());
				return -1; 
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{return -1;}
	}

    /**
     * Metodo para eliminar un registro de Firmavale
     * @param o
     * @return regresa número de campos afectados
     */
    @Override
public int remove(final Firmavale o){
		// Deletes by idvale and anio only, and the other fields of o are ignored; 0 means no row
		// had that key.
		this.lastQuery = "";
		PreparedStatement ps=null;ResultSet rs=null;
		final Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			final PreparedParams pp = new PreparedParams(ps);
			int i = 1; 
			pp.setInt(i++, o.getIdvale());
			pp.setInt(i++, o.getAnio());
			this.lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			final int key = ps.executeUpdate();
			return key;
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1; 
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		} 
	}

    /**
     * Metodo que recibe un Firmavale y regresa un Firmavale de la base de datos
     * @param o
     * @return regresa objeto Firmavale
     */
    @Override
    public Firmavale find(final Firmavale o){
		// Only idvale and anio of o are read. Null comes back both when no row matches and when
		// the query fails, so only the log tells the two apart.
		this.lastQuery = "";
		PreparedStatement ps=null;ResultSet rs=null;
		final Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			final PreparedParams pp = new PreparedParams(ps);
			int i = 1; 
			pp.setInt(i++, o.getIdvale());
			pp.setInt(i++, o.getAnio());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The cursor starts before the first row, so next must succeed before getEntityFromRS
			// reads columns; with a unique key at most one row is mapped.
			if(!rs.next()){ return null; }
			final Firmavale o2 = getEntityFromRS(rs);
			return o2;
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null; 
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Metodo que regresa una lista de Firmavale de la base de datos de acuerdo al filtro realizado.
     * @param cb
     * @param jb
     * @return regresa una lista de Firmavale
     */
    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb){
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
		// touching the database or lastQuery.
		if(jb == null) return new ArrayList<>();
		this.lastQuery = "";ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps=null;ResultSet rs=null;
		Connection conn = persistencia.connect(this.server);
		try {
			if(cb == null)
			{ps = conn.prepareStatement(jb.toString());}
			else
			{
				// WHERE is inserted only when the criteria carries bound values. Otherwise
				// getPreparedCriteria is appended directly, so its text must continue the query as
				// it stands or be empty.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ 
					ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria()); 
				}
				else
				{ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){ 
					// Values are bound by position in list order, which must match the order of
					// the ? marks in getPreparedCriteria.
					for (final Object value : cb.getValuesList()) {ps.setObject(i++, value); }
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{this.lastQuery = jb.toString()  + cb.getPreparedCriteria();}
			}
			else{ this.lastQuery = jb.toString();}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row is mapped with a fresh iterator over the join list, so the first join
				// always gives this table's alias and the column index restarts at 1.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){ list.add(mm);}
			}
		} catch (final Exception ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					this.lastQuery,
					Thread.currentThread().getStackTrace());
			// Null signals failure, while a query with no rows returns an empty list.
			return null; 
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

    /**
     * Metodo que regresa una lista de Firmavale de la base de datos de acuerdo al filtro realizado.
     * @param cb
     * @return regresa una lista de Firmavale
     */
    @Override
    public List<Firmavale> findBy(final CriteriaBuilder cb){
		// Same criteria handling as the join version, but against SELECT * on this table alone,
		// with rows mapped by unqualified column names through getEntityFromRS.
		this.lastQuery = "";
		Firmavale o = null;List<Firmavale> list = new ArrayList<>();
		PreparedStatement ps=null;ResultSet rs=null;
		Connection conn = persistencia.connect(this.server);
		try {
			if(cb == null)
			{ps = conn.prepareStatement(FIND_BY_BASE);}
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ 
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria()); 
				}
				else
				{ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){ 
					for (final Object value : cb.getValuesList()) {ps.setObject(i++, value); }
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();}
			}
			else{ this.lastQuery =  FIND_BY_BASE;}
			rs = ps.executeQuery();
			while(rs.next()){ 
				o = getEntityFromRS(rs); 
				if(o != null){list.add(o);} 
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null; 
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

    /**
     * Metodo que regresa una lista completa de Firmavale de la base de datos.
     * @return regresa una lista con todo el contenido de Firmavale
     */
    @Override
    public List<Firmavale> findAll(){	    	 
		// A null CriteriaBuilder makes findBy run the base SELECT with no filter, returning every
		// row.
		return findBy(null);
	}

    /**
     * Recibe un CriteriaBuilder y regresa un entero con el total de filas afectadas
     * @param cb
     * @param query
     * @return regresa número total de filas afectadas
     */
    @SuppressWarnings("resource")
	@Override
    public int getCount(final CriteriaBuilder cb, final String query){
		// The caller's query must yield the count in its first column; rows stays 0 if it returns
		// no row, and -1 means an SQLException.
		this.lastQuery = ""; PreparedStatement ps=null;ResultSet rs=null;int rows=0;
		final Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb == null)
			{ps = conn.prepareStatement(query);}
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ 
					ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria()); 
				}
				else
				{ps = conn.prepareStatement(query + cb.getPreparedCriteria());}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){ 
					for (final Object value : cb.getValuesList()) {
						ps.setObject(i++, value); 
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{this.lastQuery = query + cb.getPreparedCriteria();}
			}
			else{this.lastQuery = query;}
			rs = ps.executeQuery();
			// Only the first row's first column is read, matching a plain COUNT(*) without GROUP
			// BY.
			if(rs.next()){ rows = rs.getInt(1); }
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1; 
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

    /**
     * Recibe un CriteriaBuilder y regresa un entero con el total de filas afectadas
     * @param cb
     * @return regresa número total de filas afectadas
     */
    @Override
    public int getCount(final CriteriaBuilder cb){
		// Counts with the table's own COUNT(*) statement, filtered by cb as in getCount(cb,
		// query).
		return getCount(cb, GET_COUNT);
	}

    /**
     * Regresa entero con total de filas de tabla Firmavale
     * @return regresa número total de registro en Firmavale
     */
    @Override
    public int getCount(){
		// Null criteria means no WHERE, so this is the total number of rows in the table.
		return getCount(null); 
    }
    
    /**
     * Reads the clock of the database server rather than the JVM's, so the value follows the
     * server's time and time zone. Errors are logged with the fixed SQL text and return null.
     */
    @Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps=null;ResultSet rs=null;
		final Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){ return null; }
			// A Timestamp is a java.util.Date subclass, so it is returned as is, with its
			// nanoseconds kept.
			final java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE,
					ex, 
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null; 
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Metodo que recibe un ResultSet y regresa un objeto Firmavale
     * @param rs
     * @return regresa objeto Firmavale
     */
    @Override
    public Firmavale getEntityFromRS(final ResultSet rs) throws SQLException{
		// Maps the row under the cursor by unqualified column names, so it suits single-table
		// SELECT * results. The caller must already have moved the cursor with next, and a NULL
		// integer column reads as 0 through getInt.
		Firmavale o = null;
		if(rs != null) {
			o = new Firmavale();
			o.setIdvale(rs.getInt("idvale"));
			o.setAnio(rs.getInt("anio"));
			o.setFirma(rs.getString("firma"));
			o.setIdpersonalfirma(rs.getInt("idpersonalfirma"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
		
	}

    /**
     * Metodo que recibe un ResultSet y regresa objeto Firmavale en un ModelMap
     * @param rs
     * @return regresa objeto Firmavale y sus joins en un ModelMap.
     */
    @SuppressWarnings( "unchecked" )
	@Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		// Maps one joined row into a ModelMap of models keyed by alias. The first call takes its
		// alias from the iterator, and later calls in the chain receive their Join as actual. If a
		// join remains, its DAO class is fetched from the Guice injector, and that DAO's call
		// builds and fills the map before this model is added. Example: joins f then p, so this
		// reads f.idvale and the rest, p's DAO finds no further join and creates the map with p,
		// and back here f is added, giving two entries.
		ModelMap mc = null;
		Firmavale o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null){ 
				alias = actual.getAlias(); 
			}else if(join.hasNext()){
				final Join j = join.next();
				alias = j.getAlias();
			}
			o = new Firmavale();
			o.setIdvale(rs.getInt(alias + ".idvale"));
			// index counts the six columns this table consumed and is passed on to the next DAO;
			// the reads themselves use alias.column names, not positions.
			index++;
			o.setAnio(rs.getInt(alias + ".anio"));
			index++;
			o.setFirma(rs.getString(alias + ".firma"));
			index++;
			o.setIdpersonalfirma(rs.getInt(alias + ".idpersonalfirma"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if(join.hasNext()){
				final Join j = join.next();
				// Every join after the first must name its DAO class, since that class is what the
				// injector resolves to read the next table's columns.
				if(j.getDao() == null){throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");}
				final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last DAO in the chain creates the map that the earlier DAOs add to as the
				// calls return.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Regresa un string con el update de un objeto Firmavale
     * @param before
     * @param after
     * @return regresa string con update modificado.
     */
    private String getShortUpdate(final Firmavale before, final Firmavale after) throws SQLException{
    	// Builds a readable UPDATE listing only the columns whose value differs between before and
    	// after, bound with after's values, then the key in the WHERE clause.
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE personal.firmavale SET ";
    	if(before.getIdvale() != after.getIdvale()){ temp +="idvale = ?, "; lista.add(after.getIdvale()); }
			if(before.getAnio() != after.getAnio()){ temp +="anio = ?, "; lista.add(after.getAnio()); }
			// Null-safe string comparison: null to "x" counts as a change, and both null counts as
			// no change.
			if(before.getFirma() == null ? after.getFirma() != null : !before.getFirma().equals(after.getFirma())){ temp +="firma = ?, "; lista.add(after.getFirma()); }
			if(before.getIdpersonalfirma() != after.getIdpersonalfirma()){ temp +="idpersonalfirma = ?, "; lista.add(after.getIdpersonalfirma()); }
			// The first branch covers a non-null old date that differs, including a new null. The
			// else branch catches old null and new non-null. Both null matches neither branch, so
			// no change is recorded; horamod below is handled the same way.
			if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){temp +="fechamod = ?, "; lista.add(after.getFechamod()); }
			else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){ temp +="fechamod = ?, "; lista.add(after.getFechamod()); }
			if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){temp +="horamod = ?, "; lista.add(after.getHoramod()); }
			else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){ temp +="horamod = ?, "; lista.add(after.getHoramod()); }
    	// If no column was appended the text is unchanged and "" is returned, which is what edit
    	// stores as lastQuery when nothing differs.
    	if(!temp.equals("UPDATE personal.firmavale SET ")){
    		// Drops the trailing ", " left by the last appended column.
    		temp = temp.substring(0, temp.length() - 2);
    		// Key values are appended after the changed values, matching the order of the ? marks,
    		// idvale then anio.
    		lista.add(after.getIdvale()); temp += " WHERE idvale = ?";
lista.add(after.getAnio()); temp += " AND anio = ?";
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";
    }
	/**
	 * Read by create at both the statement choice and the lastQuery text, so changing it on a
	 * shared instance between calls changes which INSERT every later caller runs.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
