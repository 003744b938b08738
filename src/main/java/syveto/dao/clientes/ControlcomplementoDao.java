/*
 * Reads and writes rows of the clientes.controlcomplemento table over JDBC and maps each row to a
 * Controlcomplemento model. Each operation opens its own connection through Persistencia for the
 * injected server name, binds parameters, runs one statement, and closes the result set, statement
 * and connection in its finally block. A row is addressed by six key columns: idsolicitud,
 * idper_fac, idempresa, idnomina_liq, idtipo and idoficina. Most operations clear lastQuery and
 * then store a readable rendering of the SQL they run, which is logged on failure; errors are
 * reported as -1 or null instead of being thrown. getMapFromRS chains through the DAOs of a join
 * to build one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Controlcomplemento;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ControlcomplementoDao implements GenericDao<Controlcomplemento>
{
	/**
	 * Connection source; connect(server) is called once per operation, and that connection is
	 * closed in the same operation's finally block.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable form of the last SQL built, with parameter values inlined by DBUtils; it is
	 * per-instance state, so concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery="";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.controlcomplemento";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.controlcomplemento";
	/**
	 * The six placeholders are bound in the order idsolicitud, idper_fac, idempresa, idnomina_liq,
	 * idtipo, idoficina, the same order the WHERE clauses of DELETE and UPDATE use.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.controlcomplemento WHERE idsolicitud = ? AND idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND idtipo = ? AND idoficina = ? ";
	/**
	 * No column list is given, so the values must follow the table's declared column order; the
	 * first column gets SQL null and create binds the remaining 17 starting at idper_fac, so the
	 * model's idsolicitud is not written.
	 */
	private static final String INSERT = "INSERT INTO clientes.controlcomplemento VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.controlcomplemento WHERE idsolicitud = ? AND idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND idtipo = ? AND idoficina = ? ";
	/**
	 * Twelve SET placeholders come first, then six key placeholders; edit binds them in exactly
	 * this order, so adding a column means changing both places.
	 */
	private static final String UPDATE = "UPDATE clientes.controlcomplemento SET serie = ?, folio = ?, razonsocialord = ?, rfcord = ?, montoneto = ?, idpersonal = ?, fechapago = ?, formapago = ?, fechamod = ?, horamod = ?, estatus = ?, uuid = ? WHERE idsolicitud = ? AND idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND idtipo = ? AND idoficina = ?";

	@Inject
	public ControlcomplementoDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Empty until an operation runs; after a successful edit it holds the changed-columns
	 * statement, or an empty string when no column differed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the first generated key when the driver reports one, otherwise the executeUpdate row
	 * count (normally 1); -1 means an SQLException was caught. Example: generated key 42 returns
	 * 42, and with no key row it returns 1.
	 */
	@Override
	public long create(Controlcomplemento o) 
	{
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setInt(i++, o.getIdtipo());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getSerie());
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getRazonsocialord());
			pp.setString(i++, o.getRfcord());
			pp.setDouble(i++, o.getMontoneto());
			pp.setInt(i++, o.getIdpersonal());
			// The three date fields become Timestamp, java.sql.Date and Time respectively; a null
			// model value is passed as null instead of being dereferenced.
			pp.setTimestamp(i++, o.getFechapago()!=null? new Timestamp(o.getFechapago().getTime()):null);
			pp.setInt(i++, o.getFormapago());
			pp.setDate(i++, o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null? new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getUuid());
			// lastQuery is set before execution so the catch block logs the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row by key first; if none matches or the lookup fails, nothing is updated
	 * and -1 is returned. Key fields appear only in the WHERE clause, so this method cannot change
	 * a row's key. On success it returns the executeUpdate row count.
	 */
	@Override
	public int edit(Controlcomplemento obj)
	{
		lastQuery="";
		Controlcomplemento original = find(obj);
		if(original != null)
		{
			Controlcomplemento o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try 
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getSerie());
				pp.setString(i++, o.getFolio());
				pp.setString(i++, o.getRazonsocialord());
				pp.setString(i++, o.getRfcord());
				pp.setDouble(i++, o.getMontoneto());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, o.getFechapago()!=null? new Timestamp(o.getFechapago().getTime()):null);
				pp.setInt(i++, o.getFormapago());
				pp.setDate(i++, o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null? new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getUuid());
				pp.setLong(i++, o.getIdsolicitud());
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getIdempresa());
				pp.setInt(i++, o.getIdnomina_liq());
				pp.setInt(i++, o.getIdtipo());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// The row count is never negative on success, so after every completed update
				// lastQuery is replaced by the short form that compares the stored row with obj.
				if(key >= 0)
					lastQuery = getShortUpdate(original,o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by the six key values and returns the number of rows removed: 0 when no row matched,
	 * -1 on SQLException.
	 */
	@Override
	public int remove(Controlcomplemento o)
	{
		lastQuery="";
		PreparedStatement ps =null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdsolicitud());
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setInt(i++, o.getIdtipo());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads only the six key fields of o and returns a new entity built from the first matching
	 * row. It returns null when no row matches or on error, and edit relies on that null to skip
	 * the update.
	 */
	@Override
	public Controlcomplemento find(Controlcomplemento o)
	{
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdsolicitud());
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setInt(i++, o.getIdtipo());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the SQL text produced by jb.toString(), optionally followed by criteria, and turns each
	 * row into a ModelMap keyed by alias. A null jb returns an empty list without touching the
	 * database. A caught exception returns null, so callers must tell an empty result apart from a
	 * failure.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null)
			return new ArrayList<>();
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps =null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			// With no criteria the bare join query runs. With criteria values, " WHERE " plus the
			// prepared criteria is appended. With a null or empty value list the criteria text is
			// appended directly, so any keyword or leading space must come from
			// getPreparedCriteria itself.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i=1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// Values are bound by position in list order, so they must line up with the ?
					// marks in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next())
			{
				// A fresh iterator is passed for each row because getMapFromRS consumes it as it
				// walks the joins.
				mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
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

	/**
	 * Uses the same three-way query building as the join variant, but on FIND_BY_BASE, and returns
	 * entities. Only SQLException is caught here, and it yields null.
	 */
	@Override
	public List<Controlcomplemento> findBy(CriteriaBuilder cb)
	{
		lastQuery="";
		Controlcomplemento o = null;
		List<Controlcomplemento> list = new ArrayList<>();
		PreparedStatement ps =null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i=1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Controlcomplemento> findAll()
	{
		// Null criteria select every row of the table with no WHERE clause.
		return findBy(null);
	}

	/**
	 * query must put a single count in its first column. The method returns that value, 0 if the
	 * query yields no row, or -1 on SQLException, and handles criteria the same way findBy does.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery="";
		PreparedStatement ps =null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			if(cb==null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i=1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts against the whole table, narrowed by cb when given.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Reads the database's CURRENT_TIMESTAMP, so the value follows the server's clock, not the
	 * JVM's. It returns null if no row comes back or on error, and leaves lastQuery untouched.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try 
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the current row by unqualified column name and returns null only for a null ResultSet.
	 * Under JDBC, getInt, getLong and getDouble return 0 for SQL NULL, so nullable numeric columns
	 * come back as 0.
	 */
	@Override
	public Controlcomplemento getEntityFromRS(ResultSet rs) throws SQLException
	{
		Controlcomplemento o = null;
		if(rs!=null)
		{
			o = new Controlcomplemento();
			o.setIdsolicitud(rs.getLong("idsolicitud"));
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setIdnomina_liq(rs.getInt("idnomina_liq"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setSerie(rs.getString("serie"));
			o.setFolio(rs.getString("folio"));
			o.setRazonsocialord(rs.getString("razonsocialord"));
			o.setRfcord(rs.getString("rfcord"));
			o.setMontoneto(rs.getDouble("montoneto"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechapago(rs.getTimestamp("fechapago"));
			o.setFormapago(rs.getInt("formapago"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setEstatus(rs.getInt("estatus"));
			o.setUuid(rs.getString("uuid"));
			return o;
		}
		return null;
	}

	/**
	 * Fills one entity from columns qualified by alias; for example, alias "c" reads
	 * "c.idsolicitud". The alias comes from actual when another DAO in the chain passes its Join,
	 * otherwise from the iterator's next Join. If more joins remain, the injector supplies the
	 * next Join's DAO, which is called with the same iterator. Its map is returned with this model
	 * added under alias, and the last link creates the empty ModelMap. index rises by 18 before
	 * being passed on, but values here are read by label, not index.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Controlcomplemento o = null;
		if(rs==null || join == null)
			return mc;
		String alias = null;
		if(actual!= null)
			alias = actual.getAlias();
		else if (join.hasNext()) 
		{
			Join j = join.next();
			alias = j.getAlias();
		}
		o = new Controlcomplemento();
		o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
		index++;
		o.setIdper_fac(rs.getString(alias+".idper_fac"));
		index++;
		o.setIdempresa(rs.getInt(alias+".idempresa"));
		index++;
		o.setIdnomina_liq(rs.getInt(alias+".idnomina_liq"));
		index++;
		o.setIdtipo(rs.getInt(alias+".idtipo"));
		index++;
		o.setIdoficina(rs.getString(alias+".idoficina"));
		index++;
		o.setSerie(rs.getString(alias+".serie"));
		index++;
		o.setFolio(rs.getString(alias+".folio"));
		index++;
		o.setRazonsocialord(rs.getString(alias+".razonsocialord"));
		index++;
		o.setRfcord(rs.getString(alias+".rfcord"));
		index++;
		o.setMontoneto(rs.getDouble(alias+".montoneto"));
		index++;
		o.setIdpersonal(rs.getInt(alias+".idpersonal"));
		index++;
		o.setFechapago(rs.getTimestamp(alias+".fechapago"));
		index++;
		o.setFormapago(rs.getInt(alias+".formapago"));
		index++;
		o.setFechamod(rs.getDate(alias+".fechamod"));
		index++;
		o.setHoramod(rs.getTime(alias+".horamod"));
		index++;
		o.setEstatus(rs.getInt(alias+".estatus"));
		index++;
		o.setUuid(rs.getString(alias+".uuid"));
		index++;
		if(join.hasNext()) 
		{
			Join j = join.next();
			// A Join without a DAO class cannot be mapped, so the whole chain stops with a
			// RuntimeException instead of skipping that alias.
			if(j.getDao() == null)
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index,join, j);
		}
		else
			mc = new ModelMap(new HashMap<>());
		mc.addModel(alias, o);
		return mc;
	}

	/**
	 * Builds an UPDATE that names only the columns differing between before (the stored row) and
	 * after (the submitted object). Its values are the changed values followed by after's six key
	 * values, rendered by DBUtils. The result is used only as lastQuery text and is never
	 * executed. Example: only folio and estatus differ gives "SET folio = ?, estatus = ? WHERE
	 * ..." with 2 + 6 values.
	 */
	private String getShortUpdate(Controlcomplemento before, Controlcomplemento after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.controlcomplemento SET ";
		if(before.getIdsolicitud() != after.getIdsolicitud())
		{
			temp+="idsolicitud = ?, ";
			lista.add(after.getIdsolicitud());
		}
		if(!before.getIdper_fac().equals(after.getIdper_fac()))
		{
			temp+="idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if(before.getIdempresa() != after.getIdempresa())
		{
			temp+="idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if(before.getIdnomina_liq() != after.getIdnomina_liq())
		{
			temp+="idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if(before.getIdtipo() != after.getIdtipo())
		{
			temp+="idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if(!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp+="idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getSerie().equals(after.getSerie()))
		{
			temp+="serie = ?, ";
			lista.add(after.getSerie());
		}
		if(!before.getFolio().equals(after.getFolio()))
		{
			temp+="folio = ?, ";
			lista.add(after.getFolio());
		}
		if(!before.getRazonsocialord().equals(after.getRazonsocialord()))
		{
			temp+="razonsocialord = ?, ";
			lista.add(after.getRazonsocialord());
		}
		if(!before.getRfcord().equals(after.getRfcord()))
		{
			temp+="rfcord = ?, ";
			lista.add(after.getRfcord());
		}
		// Doubles are compared with !=, so any difference in binary value, however small, counts
		// as a change.
		if(before.getMontoneto() != after.getMontoneto())
		{
			temp+="montoneto = ?, ";
			lista.add(after.getMontoneto());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first test catches a non-null before that differs, including when after is null; the
		// second catches before null with after set. When both are null, neither branch adds the
		// column.
		if(before.getFechapago()!= null && !before.getFechapago().equals(after.getFechapago()))
		{
			temp+="fechapago = ?, ";
			lista.add(after.getFechapago());
		} 
		else if(before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null))
		{
			temp+="fechapago = ?, ";
			lista.add(after.getFechapago());
		}
		if(before.getFormapago() != after.getFormapago())
		{
			temp+="formapago = ?, ";
			lista.add(after.getFormapago());
		}
		if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		} 
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		} 
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getEstatus() != after.getEstatus())
		{
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getUuid().equals(after.getUuid()))
		{
			temp+="uuid = ?, ";
			lista.add(after.getUuid());
		}
		// An unchanged prefix means no column differed, so an empty string is returned instead of
		// invalid SQL.
		if(!temp.equals("UPDATE clientes.controlcomplemento SET "))
		{
			// Removes the trailing ", " left by the last appended column before the WHERE clause
			// is added.
			temp = temp.substring(0,(temp.length()-2));
			temp+= " WHERE idsolicitud = ? AND idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND idtipo = ? AND idoficina = ?";
			lista.add(after.getIdsolicitud());
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getIdnomina_liq());
			lista.add(after.getIdtipo());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}	
}
