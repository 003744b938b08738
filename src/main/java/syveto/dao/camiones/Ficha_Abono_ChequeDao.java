/*
 * Stores and reads rows of camiones.ficha_Abono_Cheque, keyed by idpagooperador, through JDBC
 * statements on a connection obtained per call from the injected Persistencia for the injected
 * server name. Every operation opens its own connection, binds parameters with PreparedParams or
 * setObject, and closes the result set, statement and connection in a finally block. Before
 * running, each operation except getCurrentDate records the rendered SQL in lastQuery, which is
 * logged on error and can be read afterwards through getLastQuery. Failures are not thrown: writes
 * and counts return -1 and reads return null. Joined queries are mapped by getMapFromRS, which
 * hands the rest of each row to the DAO of each following join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ficha_Abono_Cheque;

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

public class Ficha_Abono_ChequeDao implements GenericDao<Ficha_Abono_Cheque>
{
	/**
	 * Gives a new connection for the name in server on every call; no connection is kept between
	 * calls.
	 */
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Shared by every method of the instance and reset at the start of each one, so it only
	 * reflects the most recent call.
	 */
	protected String lastQuery="";

	/**
	 * Default query of getCount; criteria are appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ficha_Abono_Cheque";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.ficha_Abono_Cheque";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.ficha_Abono_Cheque WHERE idpagooperador = ? ";
	/**
	 * Seven columns with a literal null in the second position, so six parameters are bound and
	 * the object's folio is not among them.
	 */
	private static final String INSERT = "INSERT INTO camiones.ficha_Abono_Cheque VALUES (?,null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.ficha_Abono_Cheque WHERE idpagooperador = ? ";
	/**
	 * The last parameter, idpagooperador, selects the row; every other listed column is
	 * overwritten with the object's values, including nulls for fecha and hora.
	 */
	private static final String UPDATE = "UPDATE camiones.ficha_Abono_Cheque SET folio = ?, importe = ?, fecha = ?, hora = ?, idpersonal = ?, nocheque = ? WHERE idpagooperador = ?";

	/**
	 * server is bound by the injector under the name "Server13" and passed to connect on every
	 * call.
	 */
	@Inject
	public Ficha_Abono_ChequeDao(Persistencia persistencia,@Named ("Server13")String server)
	{
		this.persistencia = persistencia;
		this.server=server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	 * Returns the first generated key when the driver returns one; otherwise the value is the
	 * update count from executeUpdate, e.g. 1 for one inserted row. Returns -1 on SQLException.
	 */
	@Override
	public long create(Ficha_Abono_Cheque o) {
		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpagooperador());
			pp.setDouble(i++, o.getImporte());
			// Converts java.util.Date values into their SQL date and time forms through epoch
			// milliseconds; a null value is bound as null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getNocheque());
			this.lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first; when find returns null, for no row or a query error, it returns
	 * -1 without opening a second connection. On success it returns the update count and replaces
	 * lastQuery with the diff from getShortUpdate, which is empty if no column changed.
	 */
	@Override
	public int edit(Ficha_Abono_Cheque obj) {
		this.lastQuery="";
		// find sets lastQuery to its own SELECT, which the UPDATE text below then overwrites.
		Ficha_Abono_Cheque original = find(obj);
		if (original != null)
		{
			Ficha_Abono_Cheque o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getFolio());
				pp.setDouble(i++, o.getImporte());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getNocheque());
				pp.setInt(i++, o.getIdpagooperador());
				this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Only the logged text changes here; the statement that ran already set every
				// column.
				if (key >= 0)
					this.lastQuery=getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}

	/**
	 * Deletes by idpagooperador only and returns the number of rows removed, 0 when the id is
	 * absent, or -1 on SQLException.
	 */
	@Override
	public int remove(Ficha_Abono_Cheque o) {
		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpagooperador());
			this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses only the id of the argument and returns a new entity built from the first matching row,
	 * or null when no row matches or the query fails.
	 */
	@Override
	public Ficha_Abono_Cheque find(Ficha_Abono_Cheque o)
	{
		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdpagooperador());
			this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the join text from jb, optionally followed by criteria, and maps each row into a
	 * ModelMap holding one model per join alias. A null jb yields an empty list, while any
	 * exception, including the reflection errors of getMapFromRS, yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null)
			return new ArrayList<>();
		this.lastQuery="";
		ModelMap mm	= null;
		List<ModelMap> list	= new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// With no criteria values the prepared criteria are appended directly with no WHERE
			// keyword; with values they follow " WHERE ". Example: a criteria text with one
			// placeholder and values list [7] produces the jb text, then " WHERE ", then that
			// text, with 7 bound to parameter 1.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

			// Placeholders are bound in the order of the values list, starting at 1, so the list
			// must match the placeholder order in the criteria text.
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else
					this.lastQuery=jb.toString() + cb.getPreparedCriteria();
			}else
				this.lastQuery=jb.toString();
			rs = ps.executeQuery();
			while (rs.next())
			{
				// A fresh iterator over the join list is passed for every row, so each row is
				// mapped from the first join again, with index starting at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant but over all columns of the single table, mapping
	 * each row with getEntityFromRS; returns null on SQLException.
	 */
	@Override
	public List<Ficha_Abono_Cheque> findBy(CriteriaBuilder cb)
	{
		this.lastQuery="";
		Ficha_Abono_Cheque o = null;
		List<Ficha_Abono_Cheque> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					this.lastQuery=FIND_BY_BASE+ cb.getPreparedCriteria();
			}else
				this.lastQuery=FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria runs the base SELECT with no filter.
	 */
	@Override
	public List<Ficha_Abono_Cheque> findAll() {
		return this.findBy(null);
	}

	/**
	 * Runs the given count query with optional criteria, appended as in findBy, and returns the
	 * integer in the first column of the first row, 0 when no row comes back, or -1 on
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder o, String query)
	{
		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try
		{
			if (o == null)
				ps = conn.prepareStatement(query);
			else if (o.getValuesList() == null || o.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + o.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + o.getPreparedCriteria());

			int i = 1;
			if (o != null){
				if (o.getValuesList() != null)
				{
					for (Object value : o.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + o.getPreparedCriteria(), o.getValuesList());
				}else
					this.lastQuery=query + o.getPreparedCriteria();
			}else
				this.lastQuery=query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder o) {
		return getCount(o, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its own CURRENT_TIMESTAMP, so the value follows the database clock;
	 * lastQuery is not touched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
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
	 * Reads the current row by unprefixed column names without moving the cursor, so the caller
	 * must already have called next. A null result set gives null.
	 */
	@Override
	public Ficha_Abono_Cheque getEntityFromRS(ResultSet rs) throws SQLException {
		Ficha_Abono_Cheque o = null;
		if (rs != null) {
			o = new Ficha_Abono_Cheque();
			o.setIdpagooperador(rs.getInt("idpagooperador"));
			o.setFolio(rs.getInt("folio"));
			o.setImporte(rs.getDouble("importe"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setNocheque(rs.getInt("nocheque"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Maps one join level and recurses. The alias comes from actual, or on the first call from the
	 * next join in the iterator, and columns are read as alias.column. If another join remains,
	 * its DAO class is instantiated through the injector and called with the same iterator, so
	 * joins are consumed in list order; the deepest call creates the ModelMap and each level adds
	 * its model under its alias on the way back. Example: for joins [a, b] this level reads a.*,
	 * b's DAO reads b.* and creates the map with b, then this level adds a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Ficha_Abono_Cheque o = null;

		if (rs != null && join != null)
		{
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Ficha_Abono_Cheque();
			o.setIdpagooperador(rs.getInt(alias+".idpagooperador"));
			// index advances once per column read, seven in total, and is only passed on to the
			// next DAO; the columns here are read by name.
			index++;
			o.setFolio(rs.getInt(alias+".folio"));
			index++;
			o.setImporte(rs.getDouble(alias+".importe"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setNocheque(rs.getInt(alias+".nocheque"));
			index++;

			if (join.hasNext())
			{
				Join j = join.next();
				// Every join after the first must carry a DAO class so the next level can be
				// instantiated.
				if (j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				Object obj=InjectorContainer.getInject().getInstance(j.getDao());
				GenericDao dao = (GenericDao)obj;
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String, Object>());

			mc.addModel(alias, o);
			return mc;
		}
		return null;
	}

	/**
	 * Builds a readable UPDATE for the log listing only the columns whose values differ between
	 * before and after, with values rendered by DBUtils; the text is never executed.
	 */
	private String getShortUpdate(Ficha_Abono_Cheque before, Ficha_Abono_Cheque after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.ficha_Abono_Cheque SET ";

		if (before.getIdpagooperador() != after.getIdpagooperador())
		{
			temp+="idpagooperador = ?, ";
			lista.add(after.getIdpagooperador());
		}
		if (before.getFolio() != after.getFolio())
		{
			temp+="folio = ?, ";
			lista.add(after.getFolio());
		}
		if (before.getImporte() != after.getImporte())
		{
			temp+="importe = ?, ";
			lista.add(after.getImporte());
		}
		// The column is listed when before is non-null and not equal to after, or when exactly one
		// side is null; two nulls list nothing. Example: before null and after set fails the first
		// test and passes the second.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
		{
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
		{
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		// Same null handling as fecha.
		if (before.getHora() != null && !before.getHora().equals(after.getHora()))
		{
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
		{
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getIdpersonal() != after.getIdpersonal())
		{
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getNocheque() != after.getNocheque())
		{
			temp+="nocheque = ?, ";
			lista.add(after.getNocheque());
		}

		// Text still equal to the bare prefix means no column changed, so "" is returned.
		if (!temp.equals("UPDATE camiones.ficha_Abono_Cheque SET "))
		{
			// Drops the trailing ", " left by the last listed column; the WHERE value is the id
			// from after.
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idpagooperador = ?";
			lista.add(after.getIdpagooperador());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
