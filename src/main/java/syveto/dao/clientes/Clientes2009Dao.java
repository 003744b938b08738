/*
 * Maps rows of the clientes.clientes2009 table to Clientes2009 objects and back over JDBC,
 * reaching the database named by the injected server string through Persistencia. Each public
 * operation opens its own connection, binds parameters in a fixed column order through
 * PreparedParams, renders the finished SQL into lastQuery before executing, and closes statement,
 * result set and connection in finally. Plain reads build objects with getEntityFromRS, while join
 * reads go through getMapFromRS, where each joined table's DAO adds its own model to one shared
 * ModelMap. SQL failures are logged together with lastQuery and reported as -1 or null instead of
 * being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientes2009;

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
 * Implements the generic DAO contract for Clientes2009; the lastQuery field is instance state
 * shared by every call, so after any call it holds the SQL of the most recent operation on this
 * instance.
 */
public class Clientes2009Dao implements GenericDao<Clientes2009>  {

	/**
	 * Source of connections; every operation calls connect with the server name and closes the
	 * returned connection itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect, injected under the name Server13, selecting which
	 * database all statements of this DAO run against.
	 */
	protected String server;
	/**
	 * Reset to an empty string at the start of most operations and filled with the rendered SQL
	 * just before execution, so a failure log and getLastQuery both show the statement that was
	 * attempted.
	 */
	protected String lastQuery = "";

	/**
	 * Default base statement for getCount(cb); criteria text is appended directly after the table
	 * name, so it must bring its own leading space or the WHERE inserted by getCount.
	 */
	private static final String GET_COUNT = 
		"SELECT COUNT(*) FROM clientes.clientes2009";

	/**
	 * Base for findBy(cb); it has no trailing space, so criteria appended without values must
	 * start with their own spacing and keyword.
	 */
	private static final String FIND_BY_BASE = 
		"SELECT * FROM clientes.clientes2009";

	/**
	 * The table's rows are addressed by the pair idcliente (int) and idoficina (string); find,
	 * remove and edit all bind these two in that order.
	 */
	private static final String FIND_BY_ID = 
		"SELECT * FROM clientes.clientes2009 " +
		"WHERE idcliente = ? AND idoficina = ? ";
	
	
	/**
	 * No column list is given, so the 39 placeholders are matched to the table's physical column
	 * order; create binds them in that order, placing idoficina 23rd, right after altapor.
	 */
	private static final String INSERT = 
		"INSERT INTO clientes.clientes2009 " +
		"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Removes at most the row matching both key columns; the result of executeUpdate tells whether
	 * anything matched.
	 */
	private static final String DELETE = 
		"DELETE FROM clientes.clientes2009 " +
		"WHERE idcliente = ? AND idoficina = ? ";
	
	/**
	 * Sets 37 non-key columns and then filters on the two key columns as parameters 38 and 39, so
	 * edit cannot change idcliente or idoficina.
	 */
	private static final String UPDATE = 
		"UPDATE clientes.clientes2009 SET " +
		"rfc = ?, " +
		"razonsocial = ?, " +
		"apepaterno = ?, " +
		"apematerno = ?, " +
		"nombre = ?, " +
		"calle = ?, " +
		"noexterior = ?, " +
		"nointerior = ?, " +
		"colonia = ?, " +
		"delegacion = ?, " +
		"cp = ?, " +
		"idciudad = ?, " +
		"status = ?, " +
		"diascredito = ?, " +
		"telefono = ?, " +
		"poliza = ?, " +
		"esnacional = ?, " +
		"dependencia = ?, " +
		"web = ?, " +
		"fechaalta = ?, " +
		"altapor = ?, " +
		"fechanacimiento = ?, " +
		"fechamod = ?, " +
		"horamod = ?, " +
		"cpacconvenio = ?, " +
		"foliocredito = ?, " +
		"tipocliente = ?, " +
		"clasificacion = ?, " +
		"revac = ?, " +
		"idoficinacontrol = ?, " +
		"cobrarseguro = ?, " +
		"enviarxml = ?, " +
		"enviarpdf = ?, " +
		"metodopago = ?, " +
		"nocuentapago = ?, " +
		"idbanco = ?, " +
		"cpaccarrocompleto = ? " +
		"WHERE idcliente = ? AND idoficina = ?";

	/**
	 * Guice supplies both arguments; the server name comes from the binding named Server13.
	 */
	@Inject 
	public Clientes2009Dao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Returns the SQL recorded by the last operation: the full statement for most calls, the
	 * reduced change statement after a successful edit, or an empty string when edit found nothing
	 * to report.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserts one row built from every field of o and returns the row count from executeUpdate (1
	 * when the single row is inserted), or -1 after logging an SQLException; no generated key is
	 * read.
	 */
	@Override
	public long create(Clientes2009 o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Each i++ advances the position, so the order of the setter calls below is the column
			// order; inserting or moving one line shifts every later parameter.
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getRfc());
			pp.setString(i++, o.getRazonsocial());
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getCalle());
			pp.setString(i++, o.getNoexterior());
			pp.setString(i++, o.getNointerior());
			pp.setString(i++, o.getColonia());
			pp.setString(i++, o.getDelegacion());
			pp.setString(i++, o.getCp());
			pp.setInt(i++, o.getIdciudad());
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getDiascredito());
			pp.setString(i++, o.getTelefono());
			pp.setString(i++, o.getPoliza());
			pp.setInt(i++, o.getEsnacional());
			pp.setInt(i++, o.getDependencia());
			pp.setString(i++, o.getWeb());
			// java.util dates are converted through getTime into java.sql.Date or Time so the
			// driver receives a SQL type; a null field stays null rather than failing on getTime.
			pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setInt(i++, o.getAltapor());
			// Position 23 holds the key idoficina, between altapor and fechanacimiento, unlike
			// UPDATE where it is bound last.
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getCpacconvenio());
			pp.setInt(i++, o.getFoliocredito());
			pp.setInt(i++, o.getTipocliente());
			pp.setString(i++, o.getClasificacion());
			pp.setDouble(i++, o.getRevac());
			pp.setString(i++, o.getIdoficinacontrol());
			pp.setInt(i++, o.getCobrarseguro());
			pp.setInt(i++, o.getEnviarxml());
			pp.setInt(i++, o.getEnviarpdf());
			pp.setInt(i++, o.getMetodopago());
			pp.setString(i++, o.getNocuentapago());
			pp.setInt(i++, o.getIdbanco());
			pp.setInt(i++, o.getCpaccarrocompleto());
			// Rendered before execution so that the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
				lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
		}  finally {
			DBUtils.close(rs); 
			DBUtils.close(ps); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates the row identified by obj's keys, first loading the stored version so the change can
	 * be summarised; returns the updated row count, or -1 if no row was found or an SQLException
	 * occurred.
	 */
	@Override
	public int edit(Clientes2009 obj) {
		lastQuery = "";
		// find opens and closes its own connection and overwrites lastQuery; a null result means
		// no matching row or a failed lookup, and both end in -1 without any UPDATE.
		Clientes2009 original = this.find(obj);
		if(original != null){
			Clientes2009 o = obj;
			 
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
	
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;			
				pp.setString(i++, o.getRfc());
				pp.setString(i++, o.getRazonsocial());
				pp.setString(i++, o.getApepaterno());
				pp.setString(i++, o.getApematerno());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getCalle());
				pp.setString(i++, o.getNoexterior());
				pp.setString(i++, o.getNointerior());
				pp.setString(i++, o.getColonia());
				pp.setString(i++, o.getDelegacion());
				pp.setString(i++, o.getCp());
				pp.setInt(i++, o.getIdciudad());
				pp.setInt(i++, o.getStatus());
				pp.setInt(i++, o.getDiascredito());
				pp.setString(i++, o.getTelefono());
				pp.setString(i++, o.getPoliza());
				pp.setInt(i++, o.getEsnacional());
				pp.setInt(i++, o.getDependencia());
				pp.setString(i++, o.getWeb());
				pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
				pp.setInt(i++, o.getAltapor());
				pp.setDate(i++, o.getFechanacimiento() != null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null);
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getCpacconvenio());
				pp.setInt(i++, o.getFoliocredito());
				pp.setInt(i++, o.getTipocliente());
				pp.setString(i++, o.getClasificacion());
				pp.setDouble(i++, o.getRevac());
				pp.setString(i++, o.getIdoficinacontrol());
				pp.setInt(i++, o.getCobrarseguro());
				pp.setInt(i++, o.getEnviarxml());
				pp.setInt(i++, o.getEnviarpdf());
				pp.setInt(i++, o.getMetodopago());
				pp.setString(i++, o.getNocuentapago());
				pp.setInt(i++, o.getIdbanco());
				pp.setInt(i++, o.getCpaccarrocompleto());
				// The two key values fill the WHERE placeholders 38 and 39, after all 37 SET
				// values.
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by a statement naming only the columns that
				// differ between the stored row and obj; it becomes an empty string if nothing
				// differs.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) { 
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
					lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}  finally {
				DBUtils.close(rs); 
				DBUtils.close(ps); 
				DBUtils.close(conn);
			}
		}
		else
			return -1;
	}

	/**
	 * Deletes by the two key columns and returns the number of rows removed, 0 when none matched,
	 * or -1 after a logged SQLException.
	 */
	@Override
	public int remove(Clientes2009 o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
				lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}  finally {
			DBUtils.close(rs); 
			DBUtils.close(ps); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks up one row by o's idcliente and idoficina and returns a new object read from it; o
	 * itself is only read for its keys, and null means either no row or a logged SQLException.
	 */
	@Override
	public Clientes2009 find(Clientes2009 o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first row is used, which is enough because both key columns are bound.
			if(rs.next()){
				o = this.getEntityFromRS(rs);
				return o;
			}
			else
				return null;
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
				lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}  finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the join query produced by jb, optionally filtered by cb, and returns one ModelMap per
	 * row holding a model for every joined table keyed by its alias; returns an empty list when jb
	 * is null and null on any exception.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// Without cb the join SQL runs as is; with cb but no values its criteria text is
			// appended directly; with values, " WHERE " joins the two and the values are bound in
			// list order from position 1.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(
						jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
						cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
	
			rs = ps.executeQuery();
			while (rs.next()){
				// actual is null on the first call, so getMapFromRS takes the first join from the
				// iterator as this table's alias and then walks the remaining joins itself.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Same query-building rules as the join variant, using FIND_BY_BASE as the base and
	 * getEntityFromRS per row; an empty list means no rows matched, while null means an
	 * SQLException was logged.
	 */
	@Override
	public List<Clientes2009> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Clientes2009 o = null;
		List<Clientes2009> list = new ArrayList<Clientes2009>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(
						FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
						cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
	
			rs = ps.executeQuery();
			while (rs.next()){
				o = this.getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Passing null criteria selects every row of the table.
	 */
	@Override
	public List<Clientes2009> findAll() {
		return this.findBy(null);
	}

	/**
	 * Runs query, optionally filtered by cb, and returns the integer in the first column of the
	 * first row: 0 if the result has no rows, -1 after a logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(
						query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
				lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Counts rows of this table by using GET_COUNT as the base statement.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	/**
	 * Counts every row, since null criteria leaves GET_COUNT unfiltered.
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Returns the database server's CURRENT_TIMESTAMP, so the time comes from the database clock
	 * rather than the JVM; null on no row or a logged SQLException, and lastQuery is left
	 * untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				// The JDBC Timestamp is a subclass of java.util.Date, so it is returned as is.
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			else
				return null;
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
				query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);
		}
	}

	/**
	 * Copies the current row into a new Clientes2009 by unqualified column names, or returns null
	 * for a null result set; under JDBC, SQL NULL in an int or double column is read as 0.
	 */
	@Override
	public Clientes2009 getEntityFromRS(ResultSet rs) throws SQLException {
		Clientes2009 o = null;
		if(rs != null){
			o = new Clientes2009();
			o.setIdcliente(rs.getInt("idcliente"));
			o.setRfc(rs.getString("rfc"));
			o.setRazonsocial(rs.getString("razonsocial"));
			o.setApepaterno(rs.getString("apepaterno"));
			o.setApematerno(rs.getString("apematerno"));
			o.setNombre(rs.getString("nombre"));
			o.setCalle(rs.getString("calle"));
			o.setNoexterior(rs.getString("noexterior"));
			o.setNointerior(rs.getString("nointerior"));
			o.setColonia(rs.getString("colonia"));
			o.setDelegacion(rs.getString("delegacion"));
			o.setCp(rs.getString("cp"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setStatus(rs.getInt("status"));
			o.setDiascredito(rs.getInt("diascredito"));
			o.setTelefono(rs.getString("telefono"));
			o.setPoliza(rs.getString("poliza"));
			o.setEsnacional(rs.getInt("esnacional"));
			o.setDependencia(rs.getInt("dependencia"));
			o.setWeb(rs.getString("web"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setAltapor(rs.getInt("altapor"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setFechanacimiento(rs.getDate("fechanacimiento"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setCpacconvenio(rs.getInt("cpacconvenio"));
			o.setFoliocredito(rs.getInt("foliocredito"));
			o.setTipocliente(rs.getInt("tipocliente"));
			o.setClasificacion(rs.getString("clasificacion"));
			o.setRevac(rs.getDouble("revac"));
			o.setIdoficinacontrol(rs.getString("idoficinacontrol"));
			o.setCobrarseguro(rs.getInt("cobrarseguro"));
			o.setEnviarxml(rs.getInt("enviarxml"));
			o.setEnviarpdf(rs.getInt("enviarpdf"));
			o.setMetodopago(rs.getInt("metodopago"));
			o.setNocuentapago(rs.getString("nocuentapago"));
			o.setIdbanco(rs.getInt("idbanco"));
			o.setCpaccarrocompleto(rs.getInt("cpaccarrocompleto"));
		}
		return o;
	}

	/**
	 * Fills one model from the current row using alias-qualified labels, then hands the same
	 * result set, iterator and advanced index to the DAO of the next join, so each DAO in the
	 * chain adds its own model to the one ModelMap created at the end of the chain.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, 
		Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clientes2009 o = null;
		if(rs != null && join != null){
			String alias = null;
			// A non-null actual is the join that selected this DAO; otherwise the next join from
			// the iterator is consumed here as this table's own alias.
			if(actual != null) alias = actual.getAlias();
			else
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Clientes2009();
			// Columns are read by labels such as alias.idcliente, so the join SQL must expose them
			// under exactly these qualified names.
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			// index is not used for reading here; it is advanced once per column, so a call
			// entered with index 1 passes 40 to the next DAO after the 39 columns.
			index++;
			o.setRfc(rs.getString(alias + ".rfc"));
			index++;
			o.setRazonsocial(rs.getString(alias + ".razonsocial"));
			index++;
			o.setApepaterno(rs.getString(alias + ".apepaterno"));
			index++;
			o.setApematerno(rs.getString(alias + ".apematerno"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setCalle(rs.getString(alias + ".calle"));
			index++;
			o.setNoexterior(rs.getString(alias + ".noexterior"));
			index++;
			o.setNointerior(rs.getString(alias + ".nointerior"));
			index++;
			o.setColonia(rs.getString(alias + ".colonia"));
			index++;
			o.setDelegacion(rs.getString(alias + ".delegacion"));
			index++;
			o.setCp(rs.getString(alias + ".cp"));
			index++;
			o.setIdciudad(rs.getInt(alias + ".idciudad"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setDiascredito(rs.getInt(alias + ".diascredito"));
			index++;
			o.setTelefono(rs.getString(alias + ".telefono"));
			index++;
			o.setPoliza(rs.getString(alias + ".poliza"));
			index++;
			o.setEsnacional(rs.getInt(alias + ".esnacional"));
			index++;
			o.setDependencia(rs.getInt(alias + ".dependencia"));
			index++;
			o.setWeb(rs.getString(alias + ".web"));
			index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
			o.setAltapor(rs.getInt(alias + ".altapor"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setCpacconvenio(rs.getInt(alias + ".cpacconvenio"));
			index++;
			o.setFoliocredito(rs.getInt(alias + ".foliocredito"));
			index++;
			o.setTipocliente(rs.getInt(alias + ".tipocliente"));
			index++;
			o.setClasificacion(rs.getString(alias + ".clasificacion"));
			index++;
			o.setRevac(rs.getDouble(alias + ".revac"));
			index++;
			o.setIdoficinacontrol(rs.getString(alias + ".idoficinacontrol"));
			index++;
			o.setCobrarseguro(rs.getInt(alias + ".cobrarseguro"));
			index++;
			o.setEnviarxml(rs.getInt(alias + ".enviarxml"));
			index++;
			o.setEnviarpdf(rs.getInt(alias + ".enviarpdf"));
			index++;
			o.setMetodopago(rs.getInt(alias + ".metodopago"));
			index++;
			o.setNocuentapago(rs.getString(alias + ".nocuentapago"));
			index++;
			o.setIdbanco(rs.getInt(alias + ".idbanco"));
			index++;
			o.setCpaccarrocompleto(rs.getInt(alias + ".cpaccarrocompleto"));
			index++;

			// When another join remains, its DAO class is resolved through the injector and called
			// recursively with that join as actual; when none remains, the empty ModelMap that the
			// whole chain shares is created here.
			if(join.hasNext()){
				GenericDao dao;
				Join j = join.next();
				// A join without a DAO class cannot be resolved through the injector, so the row
				// is aborted with an unchecked exception that findBy catches and logs.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula " +
						"al armar un join, verificar JoinBuilder.");
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			// Runs after the recursive call returns, so the last joined table's model is added
			// first and this table's model is added to the same map afterwards.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE listing only the columns whose values differ between before and after, with
	 * after's values, then renders it with the parameters for logging; it is only used for
	 * lastQuery and never executed.
	 */
	private String getShortUpdate(Clientes2009 before, Clientes2009 after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.clientes2009 SET ";
	
		// Key columns are compared too, but edit loads before using after's keys, so these
		// normally match and are left out.
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(!before.getRfc().equals(after.getRfc())){
			temp += "rfc = ?, ";
			lista.add(after.getRfc());
		}
		if(!before.getRazonsocial().equals(after.getRazonsocial())){
			temp += "razonsocial = ?, ";
			lista.add(after.getRazonsocial());
		}
		if(!before.getApepaterno().equals(after.getApepaterno())){
			temp += "apepaterno = ?, ";
			lista.add(after.getApepaterno());
		}
		if(!before.getApematerno().equals(after.getApematerno())){
			temp += "apematerno = ?, ";
			lista.add(after.getApematerno());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getCalle().equals(after.getCalle())){
			temp += "calle = ?, ";
			lista.add(after.getCalle());
		}
		if(!before.getNoexterior().equals(after.getNoexterior())){
			temp += "noexterior = ?, ";
			lista.add(after.getNoexterior());
		}
		if(!before.getNointerior().equals(after.getNointerior())){
			temp += "nointerior = ?, ";
			lista.add(after.getNointerior());
		}
		if(!before.getColonia().equals(after.getColonia())){
			temp += "colonia = ?, ";
			lista.add(after.getColonia());
		}
		if(!before.getDelegacion().equals(after.getDelegacion())){
			temp += "delegacion = ?, ";
			lista.add(after.getDelegacion());
		}
		if(!before.getCp().equals(after.getCp())){
			temp += "cp = ?, ";
			lista.add(after.getCp());
		}
		if(before.getIdciudad() != after.getIdciudad()){
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if(before.getStatus() != after.getStatus()){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		if(before.getDiascredito() != after.getDiascredito()){
			temp += "diascredito = ?, ";
			lista.add(after.getDiascredito());
		}
		if(!before.getTelefono().equals(after.getTelefono())){
			temp += "telefono = ?, ";
			lista.add(after.getTelefono());
		}
		if(!before.getPoliza().equals(after.getPoliza())){
			temp += "poliza = ?, ";
			lista.add(after.getPoliza());
		}
		if(before.getEsnacional() != after.getEsnacional()){
			temp += "esnacional = ?, ";
			lista.add(after.getEsnacional());
		}
		if(before.getDependencia() != after.getDependencia()){
			temp += "dependencia = ?, ";
			lista.add(after.getDependencia());
		}
		if(!before.getWeb().equals(after.getWeb())){
			temp += "web = ?, ";
			lista.add(after.getWeb());
		}
		// The first branch covers a non-null before value that differs from after, including a
		// null after; the else branch covers a null before with a non-null after; both null adds
		// nothing.
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if (before.getFechaalta() != after.getFechaalta() &&
			(before.getFechaalta() == null || after.getFechaalta() == null)){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getAltapor() != after.getAltapor()){
			temp += "altapor = ?, ";
			lista.add(after.getAltapor());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento())){
			temp += "fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		} else if (before.getFechanacimiento() != after.getFechanacimiento() &&
			(before.getFechanacimiento() == null || after.getFechanacimiento() == null)){
			temp += "fechanacimiento = ?, ";
			lista.add(after.getFechanacimiento());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() &&
			(before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() &&
			(before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getCpacconvenio() != after.getCpacconvenio()){
			temp += "cpacconvenio = ?, ";
			lista.add(after.getCpacconvenio());
		}
		if(before.getFoliocredito() != after.getFoliocredito()){
			temp += "foliocredito = ?, ";
			lista.add(after.getFoliocredito());
		}
		if(before.getTipocliente() != after.getTipocliente()){
			temp += "tipocliente = ?, ";
			lista.add(after.getTipocliente());
		}
		if(!before.getClasificacion().equals(after.getClasificacion())){
			temp += "clasificacion = ?, ";
			lista.add(after.getClasificacion());
		}
		// revac is a double compared with !=, so any difference in value counts as a change.
		if(before.getRevac() != after.getRevac()){
			temp += "revac = ?, ";
			lista.add(after.getRevac());
		}
		if(!before.getIdoficinacontrol().equals(after.getIdoficinacontrol())){
			temp += "idoficinacontrol = ?, ";
			lista.add(after.getIdoficinacontrol());
		}
		if(before.getCobrarseguro() != after.getCobrarseguro()){
			temp += "cobrarseguro = ?, ";
			lista.add(after.getCobrarseguro());
		}
		if(before.getEnviarxml() != after.getEnviarxml()){
			temp += "enviarxml = ?, ";
			lista.add(after.getEnviarxml());
		}
		if(before.getEnviarpdf() != after.getEnviarpdf()){
			temp += "enviarpdf = ?, ";
			lista.add(after.getEnviarpdf());
		}
		if(before.getMetodopago() != after.getMetodopago()){
			temp += "metodopago = ?, ";
			lista.add(after.getMetodopago());
		}
		if(!before.getNocuentapago().equals(after.getNocuentapago())){
			temp += "nocuentapago = ?, ";
			lista.add(after.getNocuentapago());
		}
		if(before.getIdbanco() != after.getIdbanco()){
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if(before.getCpaccarrocompleto() != after.getCpaccarrocompleto()){
			temp += "cpaccarrocompleto = ?, ";
			lista.add(after.getCpaccarrocompleto());
		}
		
		// If any column was added, the trailing comma and space are removed and the key filter
		// appended; for example, a change only to rfc yields SET rfc = ? WHERE idcliente = ? AND
		// idoficina = ? with three parameters, while no changes yield an empty string.
		if(!temp.equals("UPDATE clientes.clientes2009 SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcliente = ? AND idoficina = ?";
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}
}
