/*
 * Reads and writes rows of the table talones.solicitudayudanteextra through JDBC, mapping each row
 * to a Solicitudayudanteextra. Each public database method opens its own connection from
 * persistencia for the injected server name, binds parameters, records the filled-in SQL text in
 * lastQuery, and closes the result set, statement and connection in finally. A SQLException is
 * logged and turned into -1 or null instead of being thrown. edit first reads the stored row
 * through find, then replaces lastQuery with a statement that lists only the changed columns,
 * built by getShortUpdate. getMapFromRS hands one result set along a join iterator to other
 * GenericDao implementations, so that one ModelMap is built per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicitudayudanteextra;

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
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudayudanteextraDao implements GenericDao<Solicitudayudanteextra>{
	
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Text of the most recent statement with its parameters filled in. Most methods reset it to ""
	 * first, so it reflects only the last call made on this instance, and it is what gets logged
	 * on failure.
	 */
	protected String lastQuery = "";
	
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitudayudanteextra";
		
	private final static String FIND_BY_BASE = "SELECT * FROM talones.solicitudayudanteextra";
	
	private final static String FIND_BY_ID = "SELECT * FROM talones.solicitudayudanteextra WHERE idsolicitudayudantext = ? ";
	
	/**
	 * The first column gets null so the database assigns the key, and no column list is given. The
	 * 13 placeholders must therefore follow the table's column order, which is the order create
	 * binds them in.
	 */
	private final static String INSERT = "INSERT INTO talones.solicitudayudanteextra VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";  
	
	private final static String DELETE = "DELETE FROM talones.solicitudayudanteextra WHERE idsolicitudayudantext = ? ";
	
	/**
	 * There are 13 SET placeholders plus the id in the WHERE clause, 14 in all, and edit binds
	 * them in exactly this order.
	 */
	private final static String UPDATE = "UPDATE talones.solicitudayudanteextra SET idsolicitud = ?, fechamod = ?, horamod = ?, numerotalones = ?, numerobultos = ?, pesototal = ?, flete = ?, numeroremos = ?, motivo_solicitud = ?, estatus = ?, autorizadapor = ?, idmotivoaceptacion = ?, no_guia_fletemayor = ? WHERE idsolicitudayudantext = ?";  
	
	/**
	 * Guice supplies the constructor arguments. server is the value bound under the name Server23,
	 * and every method passes it to persistencia.connect.
	 */
	@Inject
    public SolicitudayudanteextraDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one, otherwise the update count from
	 * executeUpdate, and -1 on SQLException. For example, inserting one row with no key returned
	 * yields 1.
	 */
	public long create(Solicitudayudanteextra o) {
		lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		

		long key;
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);	
			PreparedParams pp = new PreparedParams(ps);

			int i=1;
			pp.setLong(i++,  o.getIdsolicitud());
			// java.util dates become java.sql.Date through their millisecond value, and a null
			// field is bound as SQL NULL. horamod is handled the same way with Time.
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++,  o.getNumerotalones());
			pp.setInt(i++,  o.getNumerobultos());
			pp.setDouble(i++,  o.getPesototal());
			pp.setDouble(i++,  o.getFlete());
			pp.setInt(i++,  o.getNumeroremos());
			pp.setString(i++,  o.getMotivo_solicitud());
			pp.setInt(i++,  o.getEstatus());
			pp.setInt(i++,  o.getAutorizadapor());
			pp.setInt(i++,  o.getIdmotivoaceptacion());
			pp.setString(i++,  o.getNo_guia_fletemayor());
			// lastQuery is filled before execution so that a failure log shows the statement that
			// was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count and is overwritten only if a generated key
			// row exists.
			key = ps.executeUpdate();	
			rs = ps.getGeneratedKeys();
			if (rs.next() ){
			    key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);					
		}
	}

	/**
	 * find resets lastQuery and uses its own connection. When no row has this id, edit returns -1
	 * without updating anything. Otherwise it returns the update count, or -1 on SQLException.
	 */
	public int edit(Solicitudayudanteextra obj) {
		lastQuery = "";
		Solicitudayudanteextra original = find(obj);
		if(original != null){
			final Solicitudayudanteextra o = obj;		
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			int key;
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i=1;
				pp.setLong(i++,  o.getIdsolicitud());
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++,  o.getNumerotalones());
				pp.setInt(i++,  o.getNumerobultos());
				pp.setDouble(i++,  o.getPesototal());
				pp.setDouble(i++,  o.getFlete());
				pp.setInt(i++,  o.getNumeroremos());
				pp.setString(i++,  o.getMotivo_solicitud());
				pp.setInt(i++,  o.getEstatus());
				pp.setInt(i++,  o.getAutorizadapor());
				pp.setInt(i++,  o.getIdmotivoaceptacion());
				pp.setString(i++,  o.getNo_guia_fletemayor());
                pp.setLong(i++,  o.getIdsolicitudayudantext());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();

				// Any successful executeUpdate yields 0 or more, so lastQuery is switched to the
				// short form even when no row changed. If no field differs, lastQuery becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);					
			}
			return key;			
		}else{
			return -1;
		}
	}

	/**
	 * Only the id of the argument is used. The method returns the number of rows deleted, which is
	 * 0 when none matched, or -1 on SQLException.
	 */
	public int remove(Solicitudayudanteextra original) {
		lastQuery = "";
		final Solicitudayudanteextra o = original;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key;
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i=1;
            pp.setLong(i++,  o.getIdsolicitudayudantext());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);					
		}
		return key;		
	}

	/**
	 * Only getIdsolicitudayudantext of the argument is read. The method returns a new entity built
	 * from the stored row, or null when no row matches or on SQLException.
	 */
	public Solicitudayudanteextra find(Solicitudayudanteextra o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i=1;
            pp.setLong(i++,  o.getIdsolicitudayudantext());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if( rs.next() ){				
				o = getEntityFromRS(rs);
			}else{
				o = null;
			}
		} catch (SQLException ex) {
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
	 * The SQL is the join builder's text followed by the criteria. Any Exception is caught, not
	 * just SQLException, because getMapFromRS can also throw reflection and runtime errors, and
	 * the method then returns null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		//Si el joinbuilder es null regresar una lista vacía
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {

			if( cb == null )
				ps = conn.prepareStatement(jb.toString());			
			else{
				// " WHERE " is inserted only when there are values to bind. With no values, the
				// criteria text is appended directly, so it has to carry its own leading keyword,
				// for example an ORDER BY clause.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound from position 1 in list order, so they must match the order
					// of the ? marks in getPreparedCriteria.
					for( Object value : cb.getValuesList())					
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());		
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			
			while(rs.next()){				
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first join's alias is used for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}

		} catch (Exception ex) {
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
	 * Builds the query like the join version, but on FIND_BY_BASE. It returns an empty list when
	 * no row matches and null on SQLException.
	 */
	public List<Solicitudayudanteextra> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Solicitudayudanteextra o = null;
		List<Solicitudayudanteextra> list = new ArrayList<Solicitudayudanteextra>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		
		try {

			if( cb == null )
				ps = conn.prepareStatement(FIND_BY_BASE);			
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for( Object value : cb.getValuesList())					
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());		
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			
			while(rs.next()){				
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}

		} catch (SQLException ex) {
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
	 * A null criteria makes findBy run FIND_BY_BASE with no filter.
	 */
	public List<Solicitudayudanteextra> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base count statement, and criteria are appended the same way as in findBy. The
	 * result is the first column of the first row, 0 if no row comes back, or -1 on SQLException.
	 */
	public int getCount(CriteriaBuilder cb, final String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			
			if( cb == null )
				ps = conn.prepareStatement(query);			
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for( Object value : cb.getValuesList())					
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());		
				}else{
					lastQuery = query+cb.getPreparedCriteria(); 
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			
			if( rs.next() )
				rows = rs.getInt(1);
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
		return rows;
	}
	
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Takes the time from the database server's CURRENT_TIMESTAMP rather than the JVM clock, and
	 * returns a java.sql.Timestamp, or null on failure or when no row comes back. lastQuery is
	 * left untouched.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		java.util.Date o;
		try {
			final String query = "SELECT CURRENT_TIMESTAMP" ;				
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();

			if( rs.next() ){
				o = rs.getTimestamp(1);
			}else{
				o = null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);					
		}
		return o;	
	}

	/**
	 * Reads the row the cursor is on, so the caller must already have called next(). Columns are
	 * read by unqualified name. Under JDBC, a SQL NULL in a numeric column arrives as 0.
	 */
	public Solicitudayudanteextra getEntityFromRS(ResultSet rs) throws SQLException {
		Solicitudayudanteextra o = null;		
		if(rs != null){
			o = new Solicitudayudanteextra();
			o.setIdsolicitudayudantext(rs.getLong("idsolicitudayudantext"));
			o.setIdsolicitud(rs.getLong("idsolicitud"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setNumerotalones(rs.getInt("numerotalones"));
			o.setNumerobultos(rs.getInt("numerobultos"));
			o.setPesototal(rs.getDouble("pesototal"));
			o.setFlete(rs.getDouble("flete"));
			o.setNumeroremos(rs.getInt("numeroremos"));
			o.setMotivo_solicitud(rs.getString("motivo_solicitud"));
			o.setEstatus(rs.getInt("estatus"));
			o.setAutorizadapor(rs.getInt("autorizadapor"));
			o.setIdmotivoaceptacion(rs.getInt("idmotivoaceptacion"));
			o.setNo_guia_fletemayor(rs.getString("no_guia_fletemayor"));
			return o;
		}
		return null;		
	}
	
	/**
	 * The alias comes from actual when a previous DAO in the chain passes its join, or otherwise
	 * from the next join in the iterator on the first call. Columns are read by alias-qualified
	 * labels, not by index. When more joins remain, the next join's DAO is taken from the injector
	 * and called with the same iterator, so the deepest call creates the ModelMap and each level
	 * adds its own model as the calls return. For example, with joins a (this table) and b, this
	 * method reads a.*, the other DAO reads b.* and adds b, then a is added here. The method
	 * returns null if rs or join is null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Solicitudayudanteextra o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual!= null){
				alias = actual.getAlias();
			}else if( join.hasNext() ){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Solicitudayudanteextra();
			o.setIdsolicitudayudantext(rs.getLong(alias+".idsolicitudayudantext"));
			// After the 14 increments, an index that started at 1 is 15, and that value is passed
			// to the next DAO as its starting position.
			index++;
			o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			o.setNumerotalones(rs.getInt(alias+".numerotalones"));
			index++;
			o.setNumerobultos(rs.getInt(alias+".numerobultos"));
			index++;
			o.setPesototal(rs.getDouble(alias+".pesototal"));
			index++;
			o.setFlete(rs.getDouble(alias+".flete"));
			index++;
			o.setNumeroremos(rs.getInt(alias+".numeroremos"));
			index++;
			o.setMotivo_solicitud(rs.getString(alias+".motivo_solicitud"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setAutorizadapor(rs.getInt(alias+".autorizadapor"));
			index++;
			o.setIdmotivoaceptacion(rs.getInt(alias+".idmotivoaceptacion"));
			index++;
			o.setNo_guia_fletemayor(rs.getString(alias+".no_guia_fletemayor"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class ends the chain with a RuntimeException, which
				// findBy(cb, jb) logs before returning null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);			
		}
		return mc;
	}

	/**
	 * Compares the stored row with the new values field by field, for logging. Primitives are
	 * compared with !=, strings with Objects.equals, and dates and times by equals with separate
	 * null handling. Each changed column adds "col = ?, " and its new value. For example, if only
	 * flete changes from 10.0 to 12.5, the result is the filled-in form of "UPDATE ... SET flete =
	 * ? WHERE idsolicitudayudantext = ?" with the values [12.5, id].
	 */
	private String getShortUpdate(Solicitudayudanteextra before, Solicitudayudanteextra after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.solicitudayudanteextra SET ";
		if(before.getIdsolicitudayudantext() != after.getIdsolicitudayudantext()){
			temp += "idsolicitudayudantext = ?, ";
			lista.add(after.getIdsolicitudayudantext());
		}
		if(before.getIdsolicitud() != after.getIdsolicitud()){
			temp += "idsolicitud = ?, ";
			lista.add(after.getIdsolicitud());
		}
		// This branch covers a non-null before value that differs from after, including after
		// being null.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else{
			// This is reached only when before is null or equal to after, so the test is true only
			// when before is null and after is not.
			if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else{
			if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		if(before.getNumerotalones() != after.getNumerotalones()){
			temp += "numerotalones = ?, ";
			lista.add(after.getNumerotalones());
		}
		if(before.getNumerobultos() != after.getNumerobultos()){
			temp += "numerobultos = ?, ";
			lista.add(after.getNumerobultos());
		}
		if(before.getPesototal() != after.getPesototal()){
			temp += "pesototal = ?, ";
			lista.add(after.getPesototal());
		}
		if(before.getFlete() != after.getFlete()){
			temp += "flete = ?, ";
			lista.add(after.getFlete());
		}
		if(before.getNumeroremos() != after.getNumeroremos()){
			temp += "numeroremos = ?, ";
			lista.add(after.getNumeroremos());
		}
		if(!Objects.equals(before.getMotivo_solicitud(), after.getMotivo_solicitud())){
			temp += "motivo_solicitud = ?, ";
			lista.add(after.getMotivo_solicitud());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getAutorizadapor() != after.getAutorizadapor()){
			temp += "autorizadapor = ?, ";
			lista.add(after.getAutorizadapor());
		}
		if(before.getIdmotivoaceptacion() != after.getIdmotivoaceptacion()){
			temp += "idmotivoaceptacion = ?, ";
			lista.add(after.getIdmotivoaceptacion());
		}
		if(!Objects.equals(before.getNo_guia_fletemayor(), after.getNo_guia_fletemayor())){
			temp += "no_guia_fletemayor = ?, ";
			lista.add(after.getNo_guia_fletemayor());
		}

		// If the text still equals the bare prefix, no column differed and the method returns "".
		if(!temp.equals("UPDATE talones.solicitudayudanteextra SET ")){
			// Drops the trailing ", " left by the last column that was added, before the WHERE
			// clause is appended.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idsolicitudayudantext = ?";		
			lista.add(after.getIdsolicitudayudantext());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}	
}
