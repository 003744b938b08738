/*
 * Reads and writes rows of the talones.autorizacionesviaje table over plain JDBC, mapping each row
 * to and from an Autorizacionesviaje. Each public operation opens its own connection with
 * persistencia.connect(server) and binds parameters by position. It renders the SQL with its
 * values into lastQuery before running it, and closes the statement, result set and connection in
 * finally. SQL failures are logged with lastQuery and come back as -1 or null instead of being
 * thrown. edit depends on find for the stored row, then replaces lastQuery with an UPDATE naming
 * only the changed columns. getMapFromRS passes control along a chain of other DAOs, taken from
 * the injector, to build one ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizacionesviaje;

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
 * Clase dao autorizacionesviaje
*/
public class AutorizacionesviajeDao implements GenericDao<Autorizacionesviaje>
{
	//Representa la conexion a la base de datos
	protected Persistencia persistencia;
	
	//Servidor al que se conecta el dao
	protected String server;
	
	//Query de la ultima transaccion del Dao
	protected String lastQuery = "";
	
	//Queries default
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizacionesviaje";
	/**
	 * Has no WHERE clause, so the findBy overloads can append criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizacionesviaje";
	private static final String FIND_BY_ID = "SELECT * FROM talones.autorizacionesviaje WHERE idautorizacionesviaje = ? ";
	/**
	 * Eleven positional values in table column order; create binds the id first, then the ten
	 * other fields in this same order.
	 */
	private static final String INSERT = "INSERT INTO talones.autorizacionesviaje VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.autorizacionesviaje WHERE idautorizacionesviaje = ? ";
	/**
	 * The ten SET columns come first and the id comes last, so edit must bind the id as the
	 * eleventh parameter.
	 */
	private static final String UPDATE = "UPDATE talones.autorizacionesviaje SET idpersonal = ?, fecha = ?, hora = ?, folio = ?, idmotivo = ?, idoficinaquemodifica = ?, clave = ?, observaciones = ?, noeconomico = ?, esporunidad = ? WHERE idautorizacionesviaje = ?";
	
	/**
	 * Guice supplies both values; the "Server23" binding chooses which server every connect call
	 * in this class targets.
	 */
	@Inject
	public AutorizacionesviajeDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Holds the rendered SQL of the last operation on this instance, shared by every method. After
	 * a successful edit it holds only the changed-column UPDATE, or "" if nothing differed.
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}

	@Override
	public long create(Autorizacionesviaje o)
	{
		// Reset first, so a failure before rendering logs an empty query rather than the previous
		// operation's query.
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdautorizacionesviaje());
			pp.setInt(i++, o.getIdpersonal());
			// Carries the epoch milliseconds over into a java.sql.Date; a null date is bound as
			// null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getFolio());
			pp.setInt(i++, o.getIdmotivo());
			pp.setString(i++, o.getIdoficinaquemodifica());
			pp.setString(i++, o.getClave());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getEsporunidad());
			// Rendered before executing, so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated id, so a successful
			// insert returns that count; SQLException yields -1.
			long key = ps.executeUpdate();
			
			return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Autorizacionesviaje obj)
	{
		lastQuery = "";
		// Reloads the stored row by id; it serves both as an existence check and as the
		// before-snapshot for getShortUpdate. A missing row or a failed lookup returns -1 without
		// running the update.
		Autorizacionesviaje original = find(obj);
		
		if(original != null)
		{
			Autorizacionesviaje o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getFolio());
				pp.setInt(i++, o.getIdmotivo());
				pp.setString(i++, o.getIdoficinaquemodifica());
				pp.setString(i++, o.getClave());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getEsporunidad());
				
				// Bound last to fill the placeholder in WHERE idautorizacionesviaje = ?.
				pp.setInt(i++, o.getIdautorizacionesviaje());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// A statement that matched zero rows still counts as success here and still
				// rewrites lastQuery.
				if(key >= 0)
				{
					//Excecution successfull
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			}
			catch(SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		return -1;
	}
	
	@Override
	public int remove(Autorizacionesviaje o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Deletes by id alone; the result is the number of rows removed, 0 when no row has
			// that id.
			pp.setInt(i++, o.getIdautorizacionesviaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Autorizacionesviaje find(Autorizacionesviaje o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			// Only the id of the argument is read. On a match a new entity built from the row is
			// returned; no row and SQL error both give null.
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdautorizacionesviaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null JoinBuilder returns an empty list without touching the database; an exception
		// later returns null instead.
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			// Chooses the SQL shape: no criteria uses the join SELECT alone, criteria without
			// values is appended as is, and criteria with values gets " WHERE " first. Example:
			// criteria "a.idmotivo = ?" with values [5] gives jb + " WHERE a.idmotivo = ?".
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					// Values bind 1-based in list order, so their count must match the
					// placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			
			rs=ps.executeQuery();
			while(rs.next())
			{
				// Each row restarts the chain with a fresh join iterator, index 1 and no current
				// join, so this DAO takes the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}
		catch(Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Autorizacionesviaje> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Autorizacionesviaje o = null;
		List<Autorizacionesviaje> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			// Uses the same SQL assembly as the join variant, but on FIND_BY_BASE, with rows
			// mapped by unqualified column names.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			
			rs=ps.executeQuery();
			while(rs.next())
			{
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Autorizacionesviaje> findAll()
	{
		// Null criteria runs FIND_BY_BASE unchanged, returning every row.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		
		try {
			if(cb == null)
			{
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			
			rs=ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
				// Runs whether or not a row came back, so an empty result gives 0, while an SQL
				// error gives -1.
				return rows;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts rows of this table only, with optional criteria.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount()
	{
		// Counts every row, since the criteria are null.
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			// Reads the time from the database server, not the JVM clock; the timestamp comes back
			// as a java.util.Date. lastQuery is left unchanged.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next())
			{
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			
			return null;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Maps the row the cursor is on, by unqualified column labels; the caller must already have
	 * called next(). Null is returned only for a null ResultSet.
	 */
	@Override
	public Autorizacionesviaje getEntityFromRS(ResultSet rs) throws SQLException
	{
		Autorizacionesviaje o = null;
		if (rs != null)
		{
			o = new Autorizacionesviaje();
			// getInt gives 0 for SQL NULL, so null integer columns become 0 in the entity.
			o.setIdautorizacionesviaje(rs.getInt("idautorizacionesviaje"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setFolio(rs.getString("folio"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setIdoficinaquemodifica(rs.getString("idoficinaquemodifica"));
			o.setClave(rs.getString("clave"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setEsporunidad(rs.getInt("esporunidad"));
			return o;
		}
		
		return  null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Autorizacionesviaje o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Autorizacionesviaje();
			o.setIdautorizacionesviaje(rs.getInt(alias + ".idautorizacionesviaje"));
			// index advances once per column, 11 in all, and is passed to the next DAO, though
			// reads here go by label, not position.
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
			index++;
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
			index++;
			o.setIdoficinaquemodifica(rs.getString(alias + ".idoficinaquemodifica"));
			index++;
			o.setClave(rs.getString(alias + ".clave"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setEsporunidad(rs.getInt(alias + ".esporunidad"));
			index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				// Each further join needs a DAO class to instantiate; without one the whole findBy
				// fails and returns null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	/**
	* Genera el query en base a los cambios hechos en el registro. Solo aplica a edit
	*/
	private String getShortUpdate(Autorizacionesviaje before, Autorizacionesviaje after) throws SQLException
	{
		// Builds the SQL only for lastQuery and never executes it. ints compare with !=, Strings
		// with Objects.equals, and dates with equals plus explicit null checks. Example: if only
		// folio changes from "A" to "B", the result is SET folio = ? WHERE idautorizacionesviaje =
		// ? rendered with ["B", id].
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.autorizacionesviaje SET ";
		
		if(before.getIdautorizacionesviaje() !=  after.getIdautorizacionesviaje()) {
			temp += "idautorizacionesviaje = ?, ";
			lista.add(after.getIdautorizacionesviaje());
		}
		if(before.getIdpersonal() !=  after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(!Objects.equals(before.getFolio(), after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if(before.getIdmotivo() !=  after.getIdmotivo()) {
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		if(!Objects.equals(before.getIdoficinaquemodifica(), after.getIdoficinaquemodifica())) {
			temp += "idoficinaquemodifica = ?, ";
			lista.add(after.getIdoficinaquemodifica());
		}
		if(!Objects.equals(before.getClave(), after.getClave())) {
			temp += "clave = ?, ";
			lista.add(after.getClave());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getEsporunidad() !=  after.getEsporunidad()) {
			temp += "esporunidad = ?, ";
			lista.add(after.getEsporunidad());
		}
		
		// An unchanged prefix means no field differed, so "" is returned.
		if(!temp.equals("UPDATE talones.autorizacionesviaje SET "))
		{
			// Drops the trailing ", " left by the last appended column before adding the WHERE
			// clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idautorizacionesviaje = ?";
			lista.add(after.getIdautorizacionesviaje());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);	
		}
		
		return "";
	}
}
