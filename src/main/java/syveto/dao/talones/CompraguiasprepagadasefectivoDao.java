/*
 * Maps rows of the talones.compraguiasprepagadasefectivo table to Compraguiasprepagadasefectivo
 * objects and back through plain JDBC statements. Each public method opens its own connection from
 * persistencia for the configured server, binds parameters by position, runs one statement and
 * closes everything in a finally block. Rows are identified by the three-column key idcompra,
 * estatus and idpoliza, which find, edit and remove all bind in that order. Every
 * statement-running method except getCurrentDate stores a rendered copy of its SQL in lastQuery
 * before executing, and that text is what gets logged on failure. Database errors in those methods
 * are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Compraguiasprepagadasefectivo;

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

/**
 * Implements GenericDao, the type that getMapFromRS casts other DAOs to when it maps a join chain.
 */
public class CompraguiasprepagadasefectivoDao implements GenericDao<Compraguiasprepagadasefectivo>{
	/**
	 * Source of connections; connect is called with server on every operation, and the connection
	 * is closed when that operation ends.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect, injected under the name given on the
	 * constructor.
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent statement, reset to an empty string at the start of each
	 * operation; each call replaces the previous value, so read it right after the call of
	 * interest.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT   = "SELECT COUNT(*) FROM talones.compraguiasprepagadasefectivo";
	private static final String FIND_BY_BASE= "SELECT * FROM talones.compraguiasprepagadasefectivo";
	/**
	 * FIND_BY_ID, DELETE and UPDATE share this WHERE clause, so every method that binds the key
	 * must keep the order idcompra, estatus, idpoliza.
	 */
	private static final String FIND_BY_ID  = "SELECT * FROM talones.compraguiasprepagadasefectivo "
			+ "WHERE idcompra = ? AND estatus = ? AND idpoliza = ? ";
	/**
	 * No column list is given, so the sixteen values bound in create must follow the table's
	 * physical column order.
	 */
	private static final String INSERT      = "INSERT INTO talones.compraguiasprepagadasefectivo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE      = "DELETE FROM talones.compraguiasprepagadasefectivo "
			+ "WHERE idcompra = ? AND estatus = ? AND idpoliza = ? ";
	/**
	 * The key columns are not in the SET list; they only select the row, so edit cannot change
	 * them.
	 */
	private static final String UPDATE      = "UPDATE talones.compraguiasprepagadasefectivo "
			+ "SET idcliente = ?, foliocompra = ?, fechacompra = ?, horacompra = ?, idpersonal = ?, "
			+ "idoficina = ?, agenciade = ?, importe = ?, iva = ?, retencioniva = ?, total = ?, "
			+ "fechapoliza = ?, horapoliza = ? "
			+ "WHERE idcompra = ? AND estatus = ? AND idpoliza = ?";
	
	/**
	 * Guice builds the DAO, supplying the Persistencia binding and the String bound under the
	 * named annotation.
	 */
	@Inject
	public CompraguiasprepagadasefectivoDao(Persistencia persistencia, @Named("Server23")String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){ return lastQuery; }
	/**
	 * Crea un nuevo objeto Compraguiasprepagadasefectivo con la informacion del registro actual de un ResultSet.
	 * Antes debe llamarse al metodo next del resulset para que pueda ser leido por el metodo get y luego
	 * ser colocados los datos de ese registro en el objeto Compraguiasprepagadasefectivo resultante.
	 * Este metodo no cierra el ResultSet.
	 * @param rs ResultSet abierto y en posicion de iniciar lectura
	 * @return Nuevo objeto Compraguiasprepagadasefectivo con la informacion mapeada, o null si rs es nulo
	 */
	@Override
	public Compraguiasprepagadasefectivo getEntityFromRS(ResultSet rs)throws SQLException{
		Compraguiasprepagadasefectivo o = null;
		if(rs != null){
			o = new Compraguiasprepagadasefectivo();
			// Columns are read by label, so their position in the SELECT does not matter; for SQL
			// NULL the primitive getters return 0 and 0.0, as JDBC specifies.
			o.setIdcompra(rs.getInt("idcompra"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setFoliocompra(rs.getString("foliocompra"));
			o.setFechacompra(rs.getDate("fechacompra"));
			o.setHoracompra(rs.getTime("horacompra"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setAgenciade(rs.getString("agenciade"));
			o.setEstatus(rs.getInt("estatus"));
			o.setImporte(rs.getDouble("importe"));
			o.setIva(rs.getDouble("iva"));
			o.setRetencioniva(rs.getDouble("retencioniva"));
			o.setTotal(rs.getDouble("total"));
			o.setIdpoliza(rs.getInt("idpoliza"));
			o.setFechapoliza(rs.getDate("fechapoliza"));
			o.setHorapoliza(rs.getTime("horapoliza"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds one ModelMap per result row of a join: each DAO in the join chain reads its own
	 * columns and then hands the row on to the next. The alias comes from actual when this DAO was
	 * reached through the chain, or from the next join when it is the first (findBy passes null),
	 * so the first join must describe this table. Models are added while the recursion unwinds:
	 * for joins [A, B], this reads A's columns, B's DAO reads B's columns, creates the map and
	 * adds B, and then this adds A.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, 
	InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Compraguiasprepagadasefectivo o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			// Columns are looked up as alias.column labels, so the query built by JoinBuilder must
			// expose them under those labels.
			o = new Compraguiasprepagadasefectivo();
			o.setIdcompra(rs.getInt(alias+".idcompra"));
			// index advances once per column read, sixteen times in all, and is handed to the next
			// DAO; the reads here use labels, not index.
			index++;
			o.setIdcliente(rs.getInt(alias+".idcliente"));
			index++;
			o.setFoliocompra(rs.getString(alias+".foliocompra"));
			index++;
			o.setFechacompra(rs.getDate(alias+".fechacompra"));
			index++;
			o.setHoracompra(rs.getTime(alias+".horacompra"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setAgenciade(rs.getString(alias+".agenciade"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setImporte(rs.getDouble(alias+".importe"));
			index++;
			o.setIva(rs.getDouble(alias+".iva"));
			index++;
			o.setRetencioniva(rs.getDouble(alias+".retencioniva"));
			index++;
			o.setTotal(rs.getDouble(alias+".total"));
			index++;
			o.setIdpoliza(rs.getInt(alias+".idpoliza"));
			index++;
			o.setFechapoliza(rs.getDate(alias+".fechapoliza"));
			index++;
			o.setHorapoliza(rs.getTime(alias+".horapoliza"));
			index++;
				
			// The same iterator is shared along the chain, so each DAO consumes one join, and the
			// last DAO in the chain is the one that creates the empty map.
			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first needs a DAO class so it can be instantiated through
				// the injector.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{ mc	= new ModelMap(new HashMap<String, Object>()); }
			// Added after the recursive call returns, so models enter the map from the last join
			// back to the first.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Inserts o as a new row and returns the count executeUpdate reports, which is 1 for this
	 * single-row INSERT, or -1 if the statement fails.
	 */
	@Override
	public long create(Compraguiasprepagadasefectivo o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long   key   = -1;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcompra());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getFoliocompra());
			// java.util.Date values are converted to java.sql.Date and Time through their
			// millisecond value; a null date or time is bound as null.
			pp.setDate(i++, o.getFechacompra() != null ? new java.sql.Date(o.getFechacompra().getTime()) : null);
			pp.setTime(i++, o.getHoracompra() != null ? new java.sql.Time(o.getHoracompra().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getAgenciade());
			pp.setInt(i++, o.getEstatus());
			pp.setDouble(i++, o.getImporte());
			pp.setDouble(i++, o.getIva());
			pp.setDouble(i++, o.getRetencioniva());
			pp.setDouble(i++, o.getTotal());
			pp.setInt(i++, o.getIdpoliza());
			pp.setDate(i++, o.getFechapoliza() != null ? new java.sql.Date(o.getFechapoliza().getTime()) : null);
			pp.setTime(i++, o.getHorapoliza() != null ? new java.sql.Time(o.getHorapoliza().getTime()) : null);
			// Rendered before execution so that the log in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn); }
		return key;
	}
	
	/**
	 * Updates the row matching obj's key only if find locates it first; otherwise it returns -1,
	 * and lastQuery still holds the SELECT that find ran.
	 */
	@Override
	public int edit(Compraguiasprepagadasefectivo obj){
		lastQuery = ""; 
		// find resets and rewrites lastQuery, which is why edit sets it again below.
		Compraguiasprepagadasefectivo original = find(obj); 
		if(original==null) return -1;
		Compraguiasprepagadasefectivo o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key  = 0;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Binding order follows the UPDATE text: the thirteen SET columns first, then the
			// three key columns for the WHERE clause.
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getFoliocompra());
			pp.setDate(i++, o.getFechacompra() != null ? new java.sql.Date(o.getFechacompra().getTime()) : null);
			pp.setTime(i++, o.getHoracompra() != null ? new java.sql.Time(o.getHoracompra().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getAgenciade());
			pp.setDouble(i++, o.getImporte());
			pp.setDouble(i++, o.getIva());
			pp.setDouble(i++, o.getRetencioniva());
			pp.setDouble(i++, o.getTotal());
			pp.setDate(i++, o.getFechapoliza() != null ? new java.sql.Date(o.getFechapoliza().getTime()) : null);
			pp.setTime(i++, o.getHorapoliza() != null ? new java.sql.Time(o.getHorapoliza().getTime()) : null);
			pp.setInt(i++, o.getIdcompra());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpoliza());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			key = ps.executeUpdate();
			// executeUpdate returns zero or more, so on success lastQuery is replaced by the
			// shorter statement listing only the changed columns, or by an empty string when
			// nothing differs from original.
			if(key >= 0) lastQuery = getShortUpdate(original, o); 
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn); }
		return key;
	}
	
	/**
	 * Deletes by the three key columns taken from o and returns the affected row count: 0 when no
	 * row matches, and -1 on a SQLException.
	 */
	@Override
	public int remove(Compraguiasprepagadasefectivo o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key  = 0;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcompra());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpoliza());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn); }
		return key;
	}
	
	/**
	 * Looks up a row by the key columns of o and returns a new object built from it; o itself is
	 * only read. Returns null both when no row matches and when the query fails.
	 */
	@Override
	public Compraguiasprepagadasefectivo find(Compraguiasprepagadasefectivo o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcompra());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpoliza());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// next must be called before getEntityFromRS, which reads the current row.
			if(!rs.next()) return null;
			o = getEntityFromRS(rs);
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
		return o;
	}
	
	/**
	 * Permite implementar una consulta de tipo join. Para ello se debe contar con un JoinBuilder con los
	 * joins que se van a ejecutar y la clase que va a mapear cada elemento del join.<br />
	 * Si el JoinBuilder es null regresa una lista vacia, mientras que
	 * si el CriteriaBuilder es null, entonces regresara todos los registros que haya en la coleccion. Se deben implementar
	 * con minusculas los nombres de cada join para que se mapeen correctamente, ya que Postgres devuelve todo en minusculas.
	 * @param cb CriteriaBuilder con los parametros de la consulta
	 * @param jb JoinBuilder con informaci&oacute;n de los joins
	 * @return List de ModelMap, vacia si el JoinBuilder es null, o null en caso de error
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// Returns an empty list for a null JoinBuilder before any connection is opened or
		// lastQuery is reset.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// WHERE is added only when the criteria carries values; with no values, the prepared
			// criteria text is appended as it stands, and with no criteria the bare join query
			// runs.
			if(cb == null)ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		
			int i=1;
			// The first else pairs with the inner if and the second with the outer one. With a
			// values list, lastQuery is the rendered query with WHERE; without a values list, the
			// criteria text is appended; with no criteria, it is the bare query.
			if(cb != null)if(cb.getValuesList() != null){
				for(Object value: cb.getValuesList())
					ps.setObject(i++, value);
				lastQuery = DBUtils.getQueryFromprepareStatement( 
					jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			}else lastQuery = jb.toString() + cb.getPreparedCriteria();
			else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator for each row restarts the join chain at the first join, with
				// index starting at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
		}catch(Exception ex){
			// Catches Exception rather than SQLException because getMapFromRS can also throw
			// reflection exceptions and the RuntimeException for a join without a DAO; all of them
			// end in a null result.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
		return list;
	}
	
	/**
	 * Builds its statement the same way as the join variant, but on a SELECT * of this table; it
	 * returns one entity per row, or null if the query fails.
	 */
	@Override
	public List<Compraguiasprepagadasefectivo> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Compraguiasprepagadasefectivo o = null;
		List<Compraguiasprepagadasefectivo> list = new ArrayList<Compraguiasprepagadasefectivo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// For example, with a criteria whose values list holds one value, the statement is
			// FIND_BY_BASE + " WHERE " + the prepared criteria, and that value is bound at
			// position 1.
			if(cb == null)ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		
			int i=1;
			if(cb != null)if(cb.getValuesList() != null){
				for(Object value: cb.getValuesList()) ps.setObject(i++, value);
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
					cb.getValuesList());
			}else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
		return list;
	}
	
	/**
	 * A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
	 */
	@Override
	public List<Compraguiasprepagadasefectivo> findAll(){ return findBy(null); }
	
	/**
	 * Applies the criteria to whatever counting query is passed in. Returns the integer in the
	 * first column of the first row, 0 if no row comes back, or -1 on a SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		
			int i=1;
			if(cb != null)if(cb.getValuesList() != null){
				for(Object value: cb.getValuesList())
					ps.setObject(i++, value);
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
					cb.getValuesList());
			}else lastQuery = query + cb.getPreparedCriteria();
			else lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())rows = rs.getInt(1);
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
		return rows;
	}
	
	/**
	 * Counts the rows of this table that match cb.
	 */
	@Override
	public int getCount(CriteriaBuilder cb){ return getCount(cb, GET_COUNT); }
	
	@Override
	public int getCount(){ return getCount(null); }

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
	 * rather than the JVM's. The value is a java.sql.Timestamp returned as java.util.Date, or null
	 * on failure; lastQuery is not touched.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date date  = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			date = rs.getTimestamp(1);
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
				Thread.currentThread().getStackTrace());
			return null;
		}finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
		return date;
	}
	
	/**
	 * Builds the text of an UPDATE that names only the fields whose values differ between before
	 * and after; it is stored in lastQuery and never executed. Key fields are compared too, but
	 * when called from edit they always match, because find located original with after's own key
	 * values. For example, if only iva changes, the result is the rendered form of "UPDATE ... SET
	 * iva = ? WHERE idcompra = ? AND estatus = ? AND idpoliza = ?" with the values iva, idcompra,
	 * estatus and idpoliza.
	 */
	private String getShortUpdate(Compraguiasprepagadasefectivo before, Compraguiasprepagadasefectivo after)
	throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.compraguiasprepagadasefectivo SET ";
		if(before.getIdcompra() != after.getIdcompra()){
			temp += "idcompra = ?, ";
			lista.add(after.getIdcompra());
		}
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(!before.getFoliocompra().equals(after.getFoliocompra())){
			temp += "foliocompra = ?, ";
			lista.add(after.getFoliocompra());
		}
		// The first test covers a non-null before that differs from after, including a null after;
		// the else branch covers a null before with a non-null after. Two nulls, or equal values,
		// add nothing.
		if((before.getFechacompra()!= null && !before.getFechacompra().equals(after.getFechacompra()))){
			temp += "fechacompra = ?, ";
			lista.add(after.getFechacompra());
		}else if(before.getFechacompra() != after.getFechacompra() && (before.getFechacompra() == null || 
				after.getFechacompra() == null)){
			temp += "fechacompra = ?, ";
			lista.add(after.getFechacompra());
		}
		if((before.getHoracompra()!= null && !before.getHoracompra().equals(after.getHoracompra()))){
			temp += "horacompra = ?, ";
			lista.add(after.getHoracompra());
		}else if(before.getHoracompra() != after.getHoracompra() && (before.getHoracompra() == null || 
				after.getHoracompra() == null)){
			temp += "horacompra = ?, ";
			lista.add(after.getHoracompra());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getAgenciade().equals(after.getAgenciade())){
			temp += "agenciade = ?, ";
			lista.add(after.getAgenciade());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// Doubles are compared with !=, so any difference in the stored value, however small,
		// lists the column.
		if(before.getImporte() != after.getImporte()){
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getIva() != after.getIva()){
			temp += "iva = ?, ";
			lista.add(after.getIva());
		}
		if(before.getRetencioniva() != after.getRetencioniva()){
			temp += "retencioniva = ?, ";
			lista.add(after.getRetencioniva());
		}
		if(before.getTotal() != after.getTotal()){
			temp += "total = ?, ";
			lista.add(after.getTotal());
		}
		if(before.getIdpoliza() != after.getIdpoliza()){
			temp += "idpoliza = ?, ";
			lista.add(after.getIdpoliza());
		}
		if((before.getFechapoliza()!= null && !before.getFechapoliza().equals(after.getFechapoliza()))){
			temp += "fechapoliza = ?, ";
			lista.add(after.getFechapoliza());
		}else if(before.getFechapoliza() != after.getFechapoliza() && (before.getFechapoliza() == null || 
				after.getFechapoliza() == null)){
			temp += "fechapoliza = ?, ";
			lista.add(after.getFechapoliza());
		}
		if((before.getHorapoliza()!= null && !before.getHorapoliza().equals(after.getHorapoliza()))){
			temp += "horapoliza = ?, ";
			lista.add(after.getHorapoliza());
		}else if(before.getHorapoliza() != after.getHorapoliza() && (before.getHorapoliza() == null || 
				after.getHorapoliza() == null)){
			temp += "horapoliza = ?, ";
			lista.add(after.getHorapoliza());
		}
		// Comparing against the bare prefix tells whether any column was added; if none was, the
		// method returns an empty string.
		if(!temp.equals("UPDATE talones.compraguiasprepagadasefectivo SET ")){
			// Drops the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idcompra = ? AND estatus = ? AND idpoliza = ?";
			lista.add(after.getIdcompra());
			lista.add(after.getEstatus());
			lista.add(after.getIdpoliza());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
