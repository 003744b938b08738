/*
 * Reads and writes rows of clientes.maniobrasconvenio2009 over JDBC, where each row is identified
 * by six columns: iddestinoconvenio, tipomedida, idempaque, tipounidad, rangoinicial and
 * rangofinal. Each data method opens its own connection with persistencia.connect(server), binds
 * parameters in placeholder order, runs one statement and closes the statement, result set and
 * connection in finally. An SQLException is logged together with lastQuery and then reported as -1
 * or null instead of being thrown. The lastQuery field is shared by all methods and holds the
 * rendered text of the most recent statement; edit replaces it with an update that lists only the
 * changed columns. getMapFromRS walks a join list and hands each later join to the DAO that the
 * injector resolves for it.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Maniobrasconvenio2009;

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

public class Maniobrasconvenio2009Dao implements GenericDao<Maniobrasconvenio2009>
{
	/**
	 * With no column list, the fourteen placeholders bind in the table's column order. create
	 * fills them as the six key columns first, then the eight data columns.
	 */
	private static final String INSERT = "INSERT INTO clientes.maniobrasconvenio2009 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * The eight data columns are bound first and the six key columns last, which is the order edit
	 * uses. Key values therefore only select the row and are never changed here.
	 */
	private static final String UPDATE = "UPDATE clientes.maniobrasconvenio2009 SET idmaniobra = ?, maniobrascarga = ?, maniobrasdescarga = ?, costoentrega = ?, multiplicarpor = ?, idpersonal = ?, fechamod = ?, horamod = ? " +
		"WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ?";

	private static final String DELETE = "DELETE FROM clientes.maniobrasconvenio2009 " +
		"WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ? ";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.maniobrasconvenio2009";

	/**
	 * This uses the same six-column key as UPDATE and DELETE, so find, edit and remove all address
	 * one row the same way.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.maniobrasconvenio2009 " +
		"WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ? ";

	/**
	 * Has no WHERE clause. The findBy methods append criteria to it, and findAll runs it as it
	 * stands.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.maniobrasconvenio2009";

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the last operation. Most methods reset it to "" on entry, but
	 * getCurrentDate leaves it unchanged.
	 */
	protected String lastQuery = "";

	/**
	 * The connection target is the value injected under the name "Server13"; every method passes
	 * it to persistencia.connect.
	 */
	@Inject
	public Maniobrasconvenio2009Dao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
		
	/**
	 * Returns the row count from executeUpdate, normally 1, not a generated key. It returns -1
	 * after a logged SQLException.
	 */
	@Override
	public long create(Maniobrasconvenio2009 o) 
	{
		lastQuery = "";
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{			
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
				pp.setInt(i++, o.getIddestinoconvenio());
				pp.setInt(i++, o.getTipomedida());
				pp.setInt(i++, o.getIdempaque());
				pp.setInt(i++, o.getTipounidad());
				pp.setDouble(i++, o.getRangoinicial());
				pp.setDouble(i++, o.getRangofinal());
				pp.setInt(i++, o.getIdmaniobra());
				pp.setDouble(i++, o.getManiobrascarga());
				pp.setDouble(i++, o.getManiobrasdescarga());
				pp.setDouble(i++, o.getCostoentrega());
				pp.setInt(i++, o.getMultiplicarpor());
				pp.setInt(i++, o.getIdpersonal());
				// Each utility date is converted to java.sql.Date or Time through its millisecond
				// value, and null is passed through so the column is written as NULL.
				pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
			// The text is rendered before execution so that the failure log shows the statement
			// with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Loads the stored row first through find, which opens and closes its own connection and
	 * resets lastQuery. If no row matches the key, or that lookup fails, nothing is updated and -1
	 * is returned.
	 */
	@Override
	public int edit(Maniobrasconvenio2009 obj)
	{
		lastQuery = "";
		Maniobrasconvenio2009 original = find(obj);
		if (original != null)
		{
			Maniobrasconvenio2009 o = obj;
			PreparedStatement ps = null;java.sql.ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);int i=1;
				pp.setInt(i++, o.getIdmaniobra());
				pp.setDouble(i++, o.getManiobrascarga());
				pp.setDouble(i++, o.getManiobrasdescarga());
				pp.setDouble(i++, o.getCostoentrega());
				pp.setInt(i++, o.getMultiplicarpor());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIddestinoconvenio());
				pp.setInt(i++, o.getTipomedida());
				pp.setInt(i++, o.getIdempaque());
				pp.setInt(i++, o.getTipounidad());
				pp.setDouble(i++, o.getRangoinicial());
				pp.setDouble(i++, o.getRangofinal());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Any count of 0 or more, including 0, swaps lastQuery for the short form. For
				// example, if only costoentrega went from 10.0 to 12.5, it becomes an UPDATE that
				// sets just costoentrega to 12.5 and matches the six key values. If no column
				// differs, it becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	
	/**
	 * Deletes by the six key columns and returns the number of rows removed: 0 when nothing
	 * matched and -1 after a logged SQLException.
	 */
	@Override
	public int remove(Maniobrasconvenio2009 o)
	{
		lastQuery = "";
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIddestinoconvenio());
			pp.setInt(i++, o.getTipomedida());
			pp.setInt(i++, o.getIdempaque());
			pp.setInt(i++, o.getTipounidad());
			pp.setDouble(i++, o.getRangoinicial());
			pp.setDouble(i++, o.getRangofinal());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only the key getters of the argument are read. The first matching row is returned as a new
	 * entity. Null means either no row or a logged error.
	 */
	@Override
	public Maniobrasconvenio2009 find(Maniobrasconvenio2009 o)
	{
		lastQuery = "";
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{			
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIddestinoconvenio());
			pp.setInt(i++, o.getTipomedida());
			pp.setInt(i++, o.getIdempaque());
			pp.setInt(i++, o.getTipounidad());
			pp.setDouble(i++, o.getRangoinicial());
			pp.setDouble(i++, o.getRangofinal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The key is expected to match at most one row, so only the first row is read.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * A null JoinBuilder yields an empty list without touching the database. The SQL text comes
	 * from jb.toString(), with any criteria appended after it.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null) {
			return new ArrayList();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// Criteria without values are appended directly with no WHERE. With values, "
				// WHERE " is inserted before the prepared criteria.
				if ( (cb.getValuesList()==null) || (cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}			
			int i=1;
			if (cb != null) {
				if (cb.getValuesList()!=null) {
					// Values are bound by position in list order, so their order must match the
					// "?" marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}				
				else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a new iterator over the join list at index 1, so every row is
				// mapped through the whole join chain from the beginning. A null map is skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}				
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Follows the same criteria handling as the join variant but against FIND_BY_BASE, and maps
	 * each row by unqualified column names. It returns null after a logged SQLException.
	 */
	@Override
	public List<Maniobrasconvenio2009> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";		
		Maniobrasconvenio2009 o = null;
		List<Maniobrasconvenio2009> list = new ArrayList<Maniobrasconvenio2009>();
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if ( (cb.getValuesList()==null) || (cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}			
			int i=1;
			if (cb != null) {
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}				
				else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Maniobrasconvenio2009> findAll()
	{
		// A null builder takes the no-criteria branch, so every row of the table is returned.
		return findBy(null);
	}

	/**
	 * The query must yield the count in the first column of its first row. The result is that
	 * value, 0 if no row comes back, and -1 after a logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null) {
				ps = conn.prepareStatement(query);
			}
			else
			{
				if ( (cb.getValuesList()==null) || (cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}				
				else {
					lastQuery = query+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				return rows = rs.getInt(1);
			}
			return 0;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts all rows, or only those that match cb, using COUNT(*) as the base query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Reads the timestamp from the database server's clock. It returns a java.sql.Timestamp, which
	 * is a java.util.Date, or null on error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;java.sql.ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Reads the current row by unqualified column names, so the caller must already have moved the
	 * cursor with next(). Under JDBC, an SQL NULL in an int or double column comes back as 0 or
	 * 0.0.
	 */
	@Override
	public Maniobrasconvenio2009 getEntityFromRS(ResultSet rs) throws SQLException
	{
		Maniobrasconvenio2009 o = null;
		if (rs != null) {
			o = new Maniobrasconvenio2009();
			o.setIddestinoconvenio(rs.getInt("iddestinoconvenio"));
			o.setTipomedida(rs.getInt("tipomedida"));
			o.setIdempaque(rs.getInt("idempaque"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setRangoinicial(rs.getDouble("rangoinicial"));
			o.setRangofinal(rs.getDouble("rangofinal"));
			o.setIdmaniobra(rs.getInt("idmaniobra"));
			o.setManiobrascarga(rs.getDouble("maniobrascarga"));
			o.setManiobrasdescarga(rs.getDouble("maniobrasdescarga"));
			o.setCostoentrega(rs.getDouble("costoentrega"));
			o.setMultiplicarpor(rs.getInt("multiplicarpor"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} 
		return null;
	}

	/**
	 * Reads this table's columns through labels of the form "alias.column". The alias comes from
	 * actual when this DAO is reached through a chain, or else from the first join, which the call
	 * takes from the iterator.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Maniobrasconvenio2009 o = null;
		if ( (rs != null) && (join != null) )
		{
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else
			{
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Maniobrasconvenio2009();
			o.setIddestinoconvenio(rs.getInt(alias+".iddestinoconvenio"));
			// index advances once per column read, fourteen in all, so the next DAO receives the
			// position after these columns. This method itself reads columns by name, not by
			// index.
			index++;
			o.setTipomedida(rs.getInt(alias+".tipomedida"));
			index++;
			o.setIdempaque(rs.getInt(alias+".idempaque"));
			index++;
			o.setTipounidad(rs.getInt(alias+".tipounidad"));
			index++;
			o.setRangoinicial(rs.getDouble(alias+".rangoinicial"));
			index++;
			o.setRangofinal(rs.getDouble(alias+".rangofinal"));
			index++;
			o.setIdmaniobra(rs.getInt(alias+".idmaniobra"));
			index++;
			o.setManiobrascarga(rs.getDouble(alias+".maniobrascarga"));
			index++;
			o.setManiobrasdescarga(rs.getDouble(alias+".maniobrasdescarga"));
			index++;
			o.setCostoentrega(rs.getDouble(alias+".costoentrega"));
			index++;
			o.setMultiplicarpor(rs.getInt(alias+".multiplicarpor"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			// Shares one iterator with all DAOs, so each level takes one join. With joins [a, b],
			// this DAO reads a.*, takes b and calls b's DAO with index 15. That DAO finds no
			// further join, creates the ModelMap and adds its model under b, and this level then
			// adds its own model under a.
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops mapping with a RuntimeException; the join-aware
				// findBy catches it and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a log-only UPDATE that lists just the columns whose value differs, each bound to the
	 * after value. Numeric fields are compared with !=, and the date and time fields are compared
	 * with equals together with null checks.
	 */
	private String getShortUpdate(Maniobrasconvenio2009 before, Maniobrasconvenio2009 after) throws SQLException {		
		ArrayList<Object> lista = new ArrayList<>();		
		String temp = "UPDATE clientes.maniobrasconvenio2009 SET ";
		if (before.getIddestinoconvenio() != after.getIddestinoconvenio()) {
			temp += "iddestinoconvenio = ?, ";
			lista.add(after.getIddestinoconvenio());
		}
		if (before.getTipomedida() != after.getTipomedida()) {
			temp += "tipomedida = ?, ";
			lista.add(after.getTipomedida());
		}
		if (before.getIdempaque() != after.getIdempaque()) {
			temp += "idempaque = ?, ";
			lista.add(after.getIdempaque());
		}
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if (before.getRangoinicial() != after.getRangoinicial()) {
			temp += "rangoinicial = ?, ";
			lista.add(after.getRangoinicial());
		}
		if (before.getRangofinal() != after.getRangofinal()) {
			temp += "rangofinal = ?, ";
			lista.add(after.getRangofinal());
		}
		if (before.getIdmaniobra() != after.getIdmaniobra()) {
			temp += "idmaniobra = ?, ";
			lista.add(after.getIdmaniobra());
		}
		if (before.getManiobrascarga() != after.getManiobrascarga()) {
			temp += "maniobrascarga = ?, ";
			lista.add(after.getManiobrascarga());
		}
		if (before.getManiobrasdescarga() != after.getManiobrasdescarga()) {
			temp += "maniobrasdescarga = ?, ";
			lista.add(after.getManiobrasdescarga());
		}
		if (before.getCostoentrega() != after.getCostoentrega()) {
			temp += "costoentrega = ?, ";
			lista.add(after.getCostoentrega());
		}
		if (before.getMultiplicarpor() != after.getMultiplicarpor()) {
			temp += "multiplicarpor = ?, ";
			lista.add(after.getMultiplicarpor());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Marks the column as changed when before is set and differs, including when after is
		// null, or when exactly one side is null. For example, null to a date takes the second
		// branch, while null to null adds nothing.
		if ( (before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod())) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if ( (before.getFechamod() != after.getFechamod()) && ( (before.getFechamod() == null) || (after.getFechamod()==null) ) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if ( (before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod())) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if ( (before.getHoramod() != after.getHoramod()) && ( (before.getHoramod() == null) || (after.getHoramod()==null) ) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
	
		// Only a text that grew past the prefix has a trailing ", ", which the two-character
		// substring removes before the key clause and key values are added.
		if (!temp.equals("UPDATE clientes.maniobrasconvenio2009 SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ?";
			lista.add(after.getIddestinoconvenio());
			lista.add(after.getTipomedida());
			lista.add(after.getIdempaque());
			lista.add(after.getTipounidad());
			lista.add(after.getRangoinicial());
			lista.add(after.getRangofinal());
		} else {
			return "";
		}		
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
