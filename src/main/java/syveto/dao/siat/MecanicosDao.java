/*
 * Reads and writes rows of the siat.mecanicos table through JDBC, mapping each row to a Mecanicos
 * object. Every database method opens its own connection with persistencia.connect(server), binds
 * parameters in placeholder order, runs one statement and closes everything in finally. Failures
 * are logged and reported as -1 or null rather than thrown. Each call also overwrites the shared
 * lastQuery field with the statement text and its values filled in. edit relies on find to load
 * the stored row, and the join variant of findBy chains getMapFromRS across the DAOs named by each
 * Join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Mecanicos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MecanicosDao implements GenericDao<Mecanicos>
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest call with its values filled in, used in error logs and exposed
	 * by getLastQuery. Most methods reset it to "" first. getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	// Querys
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.mecanicos";
	/**
	 * Used bare by findAll. findBy appends criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM siat.mecanicos";

	private static final String FIND_BY_ID = "SELECT * FROM siat.mecanicos "
		+ "WHERE idpersonal = ? ";

	/**
	 * Positional insert with no column list, so create binds idpersonal, idusuario, nombre,
	 * idnombrenomina, salariomaximo and idpuesto in the table's column order.
	 */
	private static final String INSERT = "INSERT INTO siat.mecanicos "
		+ "VALUES (?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM siat.mecanicos "
		+ "WHERE idpersonal = ? ";

	/**
	 * idpersonal is the last placeholder because it sits in the WHERE clause. edit therefore binds
	 * it sixth and can never change a row's id.
	 */
	private static final String UPDATE = "UPDATE siat.mecanicos SET "
		+ "idusuario = ?, nombre = ?, idnombrenomina = ?, salariomaximo = ?, idpuesto = ? "
		+ "WHERE idpersonal = ?";

	/**
	 * Guice supplies the string bound under the name "Server205". Every query method passes it to
	 * persistencia.connect to pick the connection.
	 */
	@Inject
	public MecanicosDao(Persistencia persistencia,
	                                       @Named("Server205") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	@Override
	public long create(Mecanicos o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// Creacion del prepared statement
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdusuario());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdnombrenomina());
			pp.setDouble(i++, o.getSalariomaximo());
			pp.setInt(i++, o.getIdpuesto());
			// The text is built before execution so the catch block can log the exact statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// executeUpdate returns the affected row count, not a generated key, so a successful
			// insert yields 1 and a SQLException yields -1.
			long key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
			                                                                           .getStackTrace());
			return -1;
		}
		finally
		{
			//Limpia el ResultSet
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Mecanicos obj)
	{
		lastQuery = "";
		// The stored row is loaded first, both to check that it exists and to diff against it
		// later. If find returns null (no such id or a query error), edit returns -1 without
		// running UPDATE, and lastQuery keeps find's SELECT.
		Mecanicos original = find(obj);
		if (original != null)
		{
			Mecanicos o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				// Creacion del prepared statement
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdusuario());
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdnombrenomina());
				pp.setDouble(i++, o.getSalariomaximo());
				pp.setInt(i++, o.getIdpuesto());
				pp.setInt(i++, o.getIdpersonal());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery is replaced by a statement listing only the changed columns. It
				// becomes "" when nothing differed.
				if (key >= 0) lastQuery = this.getShortUpdate(original, o);
				return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread
						.currentThread().getStackTrace());
				// -1 tells a failure apart from 0, which means the update matched no row.
				return -1;
			}
			finally
			{
				//Limpia el ResultSet
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		else
			return -1;
	}

	@Override
	public int remove(Mecanicos o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// Creacion del prepared statement
			ps = conn.prepareStatement(this.DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only idpersonal is bound. Other fields of o are ignored, and an unknown id deletes
			// nothing and returns 0.
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(this.DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
			                                                                           .getStackTrace());
			return -1;
		}
		finally
		{
			//Limpia el ResultSet
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Mecanicos find(Mecanicos o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// Creacion del prepared statement
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			// Returns null both when no row matches and on SQLException, so callers can only tell
			// the two apart from the log. The argument itself is not modified. A new object is
			// built from the row.
			if(!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
			                                                                           .getStackTrace());
			return null;
		}
		finally
		{
			//Limpia el ResultSet
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database or lastQuery.
		if (jb == null)
			return new ArrayList<ModelMap>();
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else {
				// WHERE is added only when the criteria carry bound values. Otherwise the criteria
				// text is appended directly after the join text, so it must supply its own leading
				// keyword or spacing.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				List<Object> values = cb.getValuesList();
				if (values != null) {
					// Values bind in list order from index 1, so their count and order must match
					// the ? markers in the criteria text.
					for (Object value : values)
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), values);
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list at column index 1 with no
				// current join, so this DAO takes the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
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

	@Override
	public List<Mecanicos> findBy(CriteriaBuilder cb)
	{
		this.lastQuery = "";
		Mecanicos o = null;
		List<Mecanicos> list = new ArrayList<Mecanicos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(this.FIND_BY_BASE);
			else
			{
				// Same WHERE rule as the join variant, using the plain SELECT * as the base.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				List<Object> values = cb.getValuesList();
				if (values != null)
				{
					for (Object value : values)
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE + " WHERE " +
								cb.getPreparedCriteria(), values);
				}
				else
					lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = this.FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next())
			{
				// getEntityFromRS reads unqualified column names, which fits this single-table
				// query.
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
			                                                                           .getStackTrace());
			// null means an error, and an empty list means no matching rows.
			return null;
		}
		finally
		{
			//Limpia el ResultSet
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Mecanicos> findAll()
	{
		// A null criteria runs the plain SELECT * and returns every row.
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE "
					                           + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				List<Object> values = cb.getValuesList();
				if (values != null)
				{
					for (Object value : values)
						ps.setObject(i++, value);
					lastQuery =DBUtils.getQueryFromprepareStatement(query + " WHERE " +
							cb.getPreparedCriteria(), values);
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			rs = ps.executeQuery();
			// COUNT(*) without GROUP BY always yields one row, so for GET_COUNT this branch always
			// runs.
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
			                                                                           .getStackTrace());
			return -1;
		}
		finally
		{
			//Limpia el ResultSet
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return this.getCount(cb, this.GET_COUNT);
	}

	@Override
	public int getCount()
	{
		// Passing null runs GET_COUNT unfiltered, counting every row of the table.
		return this.getCount(null);
	}

	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// Creacion del prepared statement
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			// java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
			Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
			                                                                           .getStackTrace());
			return null;
		}
		finally
		{
			//Limpia el ResultSet
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Mecanicos getEntityFromRS(ResultSet rs) throws SQLException
	{
		Mecanicos o = null;
		if (rs != null)
		{
			o = new Mecanicos();
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdusuario(rs.getString("idusuario"));
			o.setNombre(rs.getString("nombre"));
			o.setIdnombrenomina(rs.getInt("idnombrenomina"));
			o.setSalariomaximo(rs.getDouble("salariomaximo"));
			o.setIdpuesto(rs.getInt("idpuesto"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Mecanicos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else {
				if (join.hasNext())	{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Mecanicos();
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			// index advances once per column read. Starting from 1 it reaches 7, and that value
			// becomes the next DAO's starting position.
			index ++;
			o.setIdusuario(rs.getString(alias + ".idusuario"));
			index ++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index ++;
			o.setIdnombrenomina(rs.getInt(alias + ".idnombrenomina"));
			index ++;
			o.setSalariomaximo(rs.getDouble(alias + ".salariomaximo"));
			index ++;
			o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
			index ++;
			// The join taken here is passed on as actual so the next DAO uses its alias instead of
			// pulling another. The last DAO in the chain creates the empty map.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The join's DAO class is resolved through the Guice injector and called through
				// the raw GenericDao type.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<String, Object>());
			// This model is added after the recursion returns, so the map ends up holding one
			// model per join, keyed by alias.
			mc.addModel(alias, o);
		}
		return mc;
	}


	/**
	 * medoto para obtener el query, de tipo update, pasando por parametros, con fin
	 * de obtener los caracteres strings condicionados.
	 *
	 * @param before el objeto base
	 * @param after el otro objeto a comparar
	 * @return un string con la cadena original y los cambios del objeto.
	 * @throws SQLException sql exception
	 */
	private String getShortUpdate(Mecanicos before, Mecanicos after) throws SQLException {
		// lista collects new values in the same order as the ? markers appended to temp.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.mecanicos SET ";

		// idpersonal normally matches, since edit found the original by the same id. The double
		// salary is compared exactly with !=.
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!before.getIdusuario().equals(after.getIdusuario())) {
			temp += "idusuario = ?, ";
			lista.add(after.getIdusuario());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (before.getIdnombrenomina() != after.getIdnombrenomina()) {
			temp += "idnombrenomina = ?, ";
			lista.add(after.getIdnombrenomina());
		}
		if (before.getSalariomaximo() != after.getSalariomaximo()) {
			temp += "salariomaximo = ?, ";
			lista.add(after.getSalariomaximo());
		}
		if (before.getIdpuesto() != after.getIdpuesto()) {
			temp += "idpuesto = ?, ";
			lista.add(after.getIdpuesto());
		}

		// If any column changed, the trailing ", " is cut and the id is appended for the WHERE.
		// Example: only nombre changed gives "UPDATE siat.mecanicos SET nombre = ? WHERE
		// idpersonal = ?" with [nombre, id], which DBUtils then expands. No changes returns "".
		if (!temp.equals("UPDATE siat.mecanicos SET ")){
			temp = temp.substring(0, temp.length() - 2 );
			temp += " WHERE idpersonal = ?";
			lista.add(after.getIdpersonal());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}
}
