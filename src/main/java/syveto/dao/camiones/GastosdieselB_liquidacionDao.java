/*
 * Reads and writes rows of the camiones.gastosdieselB_liquidacion table, using noeconomico as the
 * key for lookup, update and delete. Each public database method follows the same steps. It opens
 * a connection on the injected server through persistencia, prepares a statement and binds values
 * with PreparedParams. It then stores the rendered SQL in lastQuery and closes the result set,
 * statement and connection in finally. The edit method first calls find to load the stored row,
 * then runs the full UPDATE, then replaces lastQuery with a shorter statement built by
 * getShortUpdate. The join variant of findBy builds one ModelMap per row by chaining getMapFromRS
 * across DAOs taken from the injector. Caught exceptions are logged and turned into -1 or null.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.GastosdieselB_liquidacion;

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

public class GastosdieselB_liquidacionDao implements GenericDao<GastosdieselB_liquidacion> {
	protected Persistencia persistencia ;
	protected String server ;
	/**
	 * Holds the rendered text of the most recent statement, for getLastQuery and for the error
	 * log. Most methods reset it to "" first, and it is plain instance state, so concurrent calls
	 * on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT. The constructor starts it false, and
	 * only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
	
	//CONSULTA PARA CONTAR -- GET_COUNT
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gastosdieselB_liquidacion";
	
	//CONSULTA PARA BUSQUEDA COMPLETA --FIND_BY_BASE
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.gastosdieselB_liquidacion";
	
	// CONSULTA PARA BUSQUEDA POR ID --FIND_BY_ID
	private static final String FIND_BY_ID = "SELECT * FROM camiones.gastosdieselB_liquidacion WHERE " + 
	"noeconomico = ? ";
	
	// CONSULTA PARA INSERTAR --INSERT
	private static final String INSERT = "INSERT INTO camiones.gastosdieselB_liquidacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	// CONSULTA PARA INSERTAR CON IGNORE --INSERT_IGNORE
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.gastosdieselB_liquidacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	// CONSULTA PARA ELIMINAR --DELETE
	private static final String DELETE = "DELETE FROM camiones.gastosdieselB_liquidacion WHERE " + 
	"noeconomico = ? ";
	
	// CONSULTA PARA ACTUALIZAR --UPDATE
	private static final String UPDATE = "UPDATE camiones.gastosdieselB_liquidacion SET idunidad = ?, idtipounidad = ?, " + 
	"idliquidacion = ?, tabla = ?, idvale = ?, no_litros = ?, idprecio_diesel = ?, " + 
	"importetotal = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE " + 
	"noeconomico = ?"; 
	
	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server13". Every method
	 * passes that string to persistencia.connect.
	 */
	@Inject 	
	public GastosdieselB_liquidacionDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(GastosdieselB_liquidacion o) {
		// Clearing lastQuery first means a failure before the statement is rendered logs an empty
		// query rather than the previous call's text.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);
			// INSERT names no columns, so these 13 bindings must follow the table's column order
			// exactly, with noeconomico third. Adding or reordering a column means changing this
			// sequence.
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getNo_litros());
			pp.setInt(i++, o.getIdprecio_diesel());
			pp.setDouble(i++, o.getImportetotal());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util date and time are converted to java.sql.Date and java.sql.Time by
			// their millisecond value. A null field is bound as SQL NULL.
			pp.setDate(i++, (o.getFechamod()!=null ? new Date(o.getFechamod().getTime()): null ));
			pp.setTime(i++, (o.getHoramod()!=null ?new Time(o.getHoramod().getTime()): null ));

			// lastQuery is rendered before execution so that the catch block logs the statement
			// that actually failed.
			if (isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate returns the affected row count, not a generated key. For INSERT
			// IGNORE, a row the database skips gives 0.
			long key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 lets callers tell an SQL error apart from a 0-row result.
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(GastosdieselB_liquidacion obj) {
		lastQuery = "";
		// find reads only obj's noeconomico and overwrites lastQuery. If no stored row matches,
		// edit returns -1 without running the UPDATE.
		GastosdieselB_liquidacion original = find(obj);
		if (original!=null) {
			GastosdieselB_liquidacion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				// The bind order differs from create: the 12 SET columns come first, and
				// noeconomico comes last for the WHERE placeholder.
				int i = 1;
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getIdliquidacion());
				pp.setString(i++, o.getTabla());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getNo_litros());
				pp.setInt(i++, o.getIdprecio_diesel());
				pp.setDouble(i++, o.getImportetotal());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod()!=null ? new Date(o.getFechamod().getTime()): null ));
				pp.setTime(i++, (o.getHoramod()!=null ?new Time(o.getHoramod().getTime()): null ));
				pp.setString(i++, o.getNoeconomico());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// A successful executeUpdate gives a count of 0 or more, so after success
				// lastQuery is always the changed-columns statement, or "" when nothing differs.
				// getShortUpdate calls equals on the stored noeconomico, tabla and idvale, so
				// those must be non-null.
				if (key>=0) { 
					lastQuery = getShortUpdate(original,o);
				}
				
				return key;
			}
			catch(SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(GastosdieselB_liquidacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			// Every row with this noeconomico is deleted. The return value is the number removed,
			// 0 when none match, or -1 on error.
			pp.setString(i++, o.getNoeconomico());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public GastosdieselB_liquidacion find(GastosdieselB_liquidacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database. jb.toString() is
		// expected to supply the SELECT with its joined tables.
		if (jb==null) 
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb==null)
				ps = conn.prepareStatement(jb.toString());
			else {
				// " WHERE " is inserted only when the criteria carry values. Otherwise
				// getPreparedCriteria() is appended directly, so any text it returns must start
				// with its own keyword or be empty.
				if ((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty()))
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());	
			}
			
			int i = 1;
			if (cb!=null) {
				if (cb.getValuesList()!=null) {
					// Values are bound in list order from index 1, so they must line up with the
					// placeholders in getPreparedCriteria().
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator is created for each row, so every row walks the joins from the
				// first one. Column index 1 is the starting position handed down the chain.
				mm = getMapFromRS(rs,1 ,jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		}
		catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<GastosdieselB_liquidacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		GastosdieselB_liquidacion o = null;
		List<GastosdieselB_liquidacion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if ((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty()))
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());	
			}
			
			int i = 1;
			if (cb!=null) {
				if (cb.getValuesList()!=null) {
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<GastosdieselB_liquidacion> findAll() {
		// Passing null criteria runs FIND_BY_BASE with no filter, so every row of the table is
		// returned.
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
			if (cb==null)
				ps = conn.prepareStatement(query);
			else {
				if ((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty()))
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());	
			}
			
			int i = 1;
			if (cb!=null) {
				if (cb.getValuesList()!=null) {
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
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
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	@Override
	public GastosdieselB_liquidacion getEntityFromRS(ResultSet rs) throws SQLException {
		GastosdieselB_liquidacion o = null;
		if(rs != null){
			o = new GastosdieselB_liquidacion();
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setTabla(rs.getString("tabla"));
			o.setIdvale(rs.getString("idvale"));
			o.setNo_litros(rs.getDouble("no_litros"));
			o.setIdprecio_diesel(rs.getInt("idprecio_diesel"));
			o.setImportetotal(rs.getDouble("importetotal"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		return null;
	}
		
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		GastosdieselB_liquidacion o = null;
		if( (rs != null) && (join!= null)) {
			String alias = null;
			
			if (actual != null)
				alias = actual.getAlias();
			else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}		
			
			o = new GastosdieselB_liquidacion();
			o.setIdunidad(rs.getInt(alias+".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
			index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			index++;
			o.setIdliquidacion(rs.getInt(alias+".idliquidacion"));
			index++;
			o.setTabla(rs.getString(alias+".tabla"));
			index++;
			o.setIdvale(rs.getString(alias+".idvale"));
			index++;
			o.setNo_litros(rs.getDouble(alias+".no_litros"));
			index++;
			o.setIdprecio_diesel(rs.getInt(alias+".idprecio_diesel"));
			index++;
			o.setImportetotal(rs.getDouble(alias+".importetotal"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	/**
	 * Builds, for logging only, an UPDATE listing just the columns whose values differ between the
	 * stored row and the new object, with the new values. Doubles are compared with exact != and
	 * strings with equals.
	 */
	private String getShortUpdate(GastosdieselB_liquidacion before, GastosdieselB_liquidacion after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.gastosdieselB_liquidacion SET ";
	
		if (before.getIdunidad()!=after.getIdunidad()){
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getIdtipounidad()!=after.getIdtipounidad()){
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdliquidacion()!=after.getIdliquidacion()){
			temp += "idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
		if (!before.getTabla().equals(after.getTabla())){
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (!before.getIdvale().equals(after.getIdvale())){
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		if (before.getNo_litros()!=after.getNo_litros()){
			temp += "no_litros = ?, ";
			lista.add(after.getNo_litros());
		}
		if (before.getIdprecio_diesel()!=after.getIdprecio_diesel()){
			temp += "idprecio_diesel = ?, ";
			lista.add(after.getIdprecio_diesel());
		}
		if (before.getImportetotal()!=after.getImportetotal()){
			temp += "importetotal = ?, ";
			lista.add(after.getImportetotal());
		}
		if (before.getEstatus()!=after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal()!=after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a stored date that is set and differs, including a new value of
		// null. The else branch covers a stored null with a new value set. Two nulls count as
		// unchanged.
		if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if ((before.getFechamod() != after.getFechamod()) && ( (before.getFechamod() == null) || (after.getFechamod() == null) )) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if ((before.getHoramod() != after.getHoramod()) && ( (before.getHoramod() == null) || (after.getHoramod() == null) )) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		
		// If the text still equals the bare prefix, no column changed and "" is returned.
		// Otherwise the trailing ", " is cut. For example, if only estatus changed, the result is
		// "... SET estatus = ? WHERE noeconomico = ?" rendered with [new estatus, new
		// noeconomico].
		if (!temp.equals("UPDATE camiones.gastosdieselB_liquidacion SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE noeconomico = ?";
			lista.add(after.getNoeconomico());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}
	
	public boolean isIGNORE() {
		return IGNORE;
	}
	/**
	 * The flag stays set for every later create on this instance until it is set back to false.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
	
}
