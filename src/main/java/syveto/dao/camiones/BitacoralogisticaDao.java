/*
 * Data access for the camiones.bitacoralogistica table. Each database call opens its own
 * connection from Persistencia for the injected server name, runs one prepared statement, and maps
 * rows to Bitacoralogistica or to a ModelMap. It then closes the result set, statement and
 * connection in finally. Failures are logged and turned into -1 or null instead of being thrown.
 * lastQuery is instance state shared by these methods: most calls reset it and then store the
 * statement text with its parameters filled in, so getLastQuery only reflects the latest call on
 * this instance. edit calls find first and then replaces lastQuery with an UPDATE that lists only
 * the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacoralogistica;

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

public class BitacoralogisticaDao implements GenericDao<Bitacoralogistica>{
	
	/**
	 * Supplies a fresh connection on every call; server is the name passed to connect each time.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Starts empty so getLastQuery has a value before any call.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacoralogistica";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacoralogistica";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacoralogistica WHERE idbitacora = ? ";
	/**
	 * The leading null leaves the first column to the database, and the ten placeholders follow
	 * table column order, so create must bind fields in exactly this order.
	 */
	private static final String INSERT = "INSERT INTO camiones.bitacoralogistica VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.bitacoralogistica WHERE idbitacora = ? ";
	/**
	 * Ten SET placeholders, then the row id as the eleventh; edit binds them in this order.
	 */
	private static final String UPDATE = "UPDATE camiones.bitacoralogistica SET idruta = ?, idclasificacion = ?, titulo = ?, contenido = ?, fechamod = ?, tipo = ?, idpersonal = ?, respuesta = ?, respuestaleido = ?, bitacorarel = ? WHERE idbitacora = ?";

	@Inject
	public BitacoralogisticaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Bitacoralogistica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is requested so the new row's key can be read back after the
			// insert.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setLong(i++, o.getIdclasificacion());
			pp.setString(i++, o.getTitulo());
			pp.setString(i++, o.getContenido());
			// A null fechamod is bound as null; otherwise the java.util.Date is converted through
			// its millisecond value.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getRespuesta());
			pp.setInt(i++, o.getRespuestaleido());
			pp.setLong(i++, o.getBitacorarel());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count (1 for one inserted row). It is only replaced
			// when the driver returns a generated key, so without one create returns 1 rather than
			// an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) 
	            key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks failure, so callers must check for it before treating the result as a key.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Bitacoralogistica obj) {
		lastQuery = "";
		// Loads the stored row by obj's idbitacora (find also resets lastQuery). If no row exists
		// or the lookup fails, nothing is updated and -1 is returned.
		Bitacoralogistica original = find(obj);
		if(original != null) {
			Bitacoralogistica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdruta());
				pp.setLong(i++, o.getIdclasificacion());
				pp.setString(i++, o.getTitulo());
				pp.setString(i++, o.getContenido());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getRespuesta());
				pp.setInt(i++, o.getRespuestaleido());
				pp.setLong(i++, o.getBitacorarel());
				
				
				// The id is only the WHERE parameter, so this statement never changes idbitacora
				// itself.
				pp.setLong(i++, o.getIdbitacora());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by the short diff. If no column differs it
				// becomes "". A count of 0, when the row vanished after find, still takes this
				// branch.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else
			return -1;
	}

	@Override
	public int remove(Bitacoralogistica obj) {
		lastQuery = "";
		Bitacoralogistica o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only idbitacora is used. The result is the affected-row count, 0 when no row
			// matched.
			pp.setLong(i++, o.getIdbitacora());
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

	@Override
	public Bitacoralogistica find(Bitacoralogistica obj) {
		lastQuery = "";
		Bitacoralogistica o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdbitacora());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No row and a SQLException both yield null, so callers cannot tell them apart.
			if(!rs.next())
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
	 * <p>
	 * Este es el método por aplicar joins.
	 * Recomendación: Utilizar este método en vez del otro findBy método<br>&nbsp;
	 * y siempre crear una clase JoinBuilder para pasarse a este método.
	 * </p>
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database or lastQuery.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: no criteria runs the join SQL alone. Criteria without values has
			// getPreparedCriteria appended directly, so that text must bring its own spacing and
			// keyword. Criteria with values gets " WHERE " inserted before it.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null) { 
					for (Object value : cb.getValuesList()) {
			            // Values bind positionally from 1 in list order, so placeholders in the
			            // prepared criteria must appear in that same order.
			            ps.setObject(i++, value);
			        }
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else 
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else 
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the join list, index 1 and no current join.
				// getMapFromRS therefore takes the first Join's alias for this table and then
				// walks the remaining joins. Rows that map to null are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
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
	 * <p>
	 * Si por alguna razón se tiene que utilizar este método, usarlo solo cuando no haya ningún join utilizar null<br>&nbsp;
	 * para el parámetro cb de lo contrario usar el método findBy(CriteriaBuilder cb, JoinBuilder jb)
	 * </p>
	 */
	@Override
	public List<Bitacoralogistica> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Bitacoralogistica o = null;
		List<Bitacoralogistica> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three query shapes as the join variant, but on the plain table select.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null) { 
					for (Object value : cb.getValuesList()) {
			            ps.setObject(i++, value);
			        }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else 
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else 
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()) {
				// Columns are read by unqualified name, so this form only fits queries on this
				// table alone.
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
	public List<Bitacoralogistica> findAll() {
		// Null criteria selects every row of the table; the result is null on error and empty when
		// there are no rows.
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
			// query is the base SELECT, extended with the same three criteria shapes as findBy.
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null) { 
					for (Object value : cb.getValuesList()) {
			            ps.setObject(i++, value);
			        }
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else 
					lastQuery = query + cb.getPreparedCriteria();
			} else 
				lastQuery = query;
			rs = ps.executeQuery();
			// A result with no row leaves rows at 0; errors return -1.
			if(rs.next())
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
	public int getCount(CriteriaBuilder cb) {
		// Counts with the fixed COUNT(*) base over this table.
		return getCount(cb, GET_COUNT);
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
			// The timestamp comes from the database server's clock, not the JVM's. lastQuery is
			// not reset here; the log uses the literal text.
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

	@Override
	public Bitacoralogistica getEntityFromRS(ResultSet rs) throws SQLException {
		Bitacoralogistica o = null;
		if(rs != null) {
			o = new Bitacoralogistica();
			o.setIdbitacora(rs.getLong("idbitacora"));
			o.setIdruta(rs.getInt("idruta"));
			o.setIdclasificacion(rs.getLong("idclasificacion"));
			o.setTitulo(rs.getString("titulo"));
			o.setContenido(rs.getString("contenido"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setTipo(rs.getInt("tipo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setRespuesta(rs.getString("respuesta"));
			o.setRespuestaleido(rs.getInt("respuestaleido"));
			o.setBitacorarel(rs.getLong("bitacorarel"));
			return o;
		} else 
			return null;
	}

	/**
	 * El primer llamado viene como Join null y el index 1, en ese caso se tomará el primer Join
	 * para obtener el alias del Join actual, recomendación utilizar la clase JoinBuilder para armar
	 * los queries con joins, pues ahi se definen los alias y los objetos.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bitacoralogistica o = null;
		// With a null result set or iterator the method returns null, and findBy skips that row.
		if(rs != null && join != null) {
			String alias = null;
			// When recursing, the alias comes from the join passed in. On the first call it comes
			// from the next Join, which consumes it from the shared iterator. If neither exists,
			// alias stays null.
			if(actual!= null)
				alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Bitacoralogistica();
			// Columns are looked up by the label alias + "." + column, so the JoinBuilder select
			// must expose them under those labels.
			o.setIdbitacora(rs.getLong(alias+".idbitacora"));
			// index grows once per column, eleven in all, so a call with 1 passes 12 to the next
			// dao. It is not used for reading here.
			index++;
			o.setIdruta(rs.getInt(alias+".idruta"));
			index++;
			o.setIdclasificacion(rs.getLong(alias+".idclasificacion"));
			index++;
			o.setTitulo(rs.getString(alias+".titulo"));
			index++;
			o.setContenido(rs.getString(alias+".contenido"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setTipo(rs.getInt(alias+".tipo"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setRespuesta(rs.getString(alias+".respuesta"));
			index++;
			o.setRespuestaleido(rs.getInt(alias+".respuestaleido"));
			index++;
			o.setBitacorarel(rs.getLong(alias+".bitacorarel"));
			index++;
			// The next Join in the shared iterator has its dao created through the injector and is
			// called with the same iterator. That dao maps its columns and every later join. The
			// last link creates the empty map, and each level adds its model on the way back.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() != null) {					
					@SuppressWarnings("rawtypes")
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds, for lastQuery only, an UPDATE naming just the columns whose values differ between
	 * the stored and submitted rows, bound to the submitted values. It is never executed.
	 */
	private String getShortUpdate(Bitacoralogistica before, Bitacoralogistica after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.bitacoralogistica SET ";
		
		if (before.getIdbitacora() != after.getIdbitacora())
		{
			temp += "idbitacora = ?, ";
			lista.add(after.getIdbitacora());
		}
		
		if (before.getIdruta() != after.getIdruta())
		{
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		
		if (before.getIdclasificacion() != after.getIdclasificacion())
		{
			temp += "idclasificacion = ?, ";
			lista.add(after.getIdclasificacion());
		}
		
		if (!before.getTitulo().equals(after.getTitulo()))
		{
			temp += "titulo = ?, ";
			lista.add(after.getTitulo());
		}
		
		if (!before.getContenido().equals(after.getContenido()))
		{
			temp += "contenido = ?, ";
			lista.add(after.getContenido());
		}
		
		// The first branch covers a non-null stored date that differs, including a null new one.
		// The second covers a null stored date with a set new one. Both null adds nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		
		if (before.getTipo() != after.getTipo())
		{
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		
		if (before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		if (!before.getRespuesta().equals(after.getRespuesta()))
		{
			temp += "respuesta = ?, ";
			lista.add(after.getRespuesta());
		}
		
		if (before.getRespuestaleido() != after.getRespuestaleido())
		{
			temp += "respuestaleido = ?, ";
			lista.add(after.getRespuestaleido());
		}
		
		if (before.getBitacorarel() != after.getBitacorarel())
		{
			temp += "bitacorarel = ?, ";
			lista.add(after.getBitacorarel());
		}
		
		// When at least one column changed, the trailing ", " is cut and the id is appended as the
		// last parameter. For example, only titulo changed gives "UPDATE
		// camiones.bitacoralogistica SET titulo = ? WHERE idbitacora = ?" with [titulo, id].
		// Otherwise the result is "".
		if (!temp.equals("UPDATE camiones.bitacoralogistica SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idbitacora = ?";
			lista.add(after.getIdbitacora());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}
	
}
