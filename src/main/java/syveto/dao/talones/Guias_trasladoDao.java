/*
 * Reads and writes rows of talones.guias_traslado over JDBC, mapping each row to a Guias_traslado
 * with the columns no_guia, tabla, fechamod and horamod. Each public operation opens its own
 * connection from persistencia with the injected server name, runs one prepared statement and
 * closes result set, statement and connection in a finally block. Before executing, the operations
 * store a rendered copy of their SQL in lastQuery, which goes into the log on failure and can be
 * read back with getLastQuery. Database errors are logged and swallowed, giving -1 for counts and
 * null for lookups and lists. getMapFromRS lets several DAOs fill one joined row by passing a
 * shared Join iterator along.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guias_traslado;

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

public class Guias_trasladoDao implements GenericDao<Guias_traslado> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered text of the most recent statement with its parameter values filled in by DBUtils;
	 * cleared at the start of most operations so a failure before rendering does not log the
	 * previous operation's query.
	 */
	protected String lastQuery = "";
	
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT, so a duplicate key makes MySQL skip
	 * the row instead of raising an error; only setIGNORE changes it after construction.
	 */
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guias_traslado";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.guias_traslado";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE no_guia = ? ";
	/**
	 * No column list, so the four placeholders follow the table's column order, which create fills
	 * as no_guia, tabla, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO talones.guias_traslado VALUES (?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.guias_traslado VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.guias_traslado WHERE no_guia = ? ";
	/**
	 * The key is the last placeholder, so edit binds it after the three updated columns.
	 */
	private static final String UPDATE = "UPDATE talones.guias_traslado SET tabla = ?, fechamod = ?, horamod = ? WHERE no_guia = ?";

	/**
	 * Constructor con inyeccion de dependencias.
	 * @param persistencia
	 * @param server
	 */
	@Inject
	public Guias_trasladoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
	
	/**
	 * Obtiene un string con la ultima query usada por el DAO.
	 * @return
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Crea un objeto en la base.
	 * Regresa el numero de registros afectados.
	 * Regresa -1 si falla.
	 */
	@Override
	public long create(Guias_traslado o) {
		lastQuery = "";
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			/* Preparando el PreparedStatement */
			if(isIGNORE()){
				ps = conn.prepareStatement(Guias_trasladoDao.INSERT_IGNORE);
			}else{
				ps = conn.prepareStatement(Guias_trasladoDao.INSERT);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getTabla());
			// Wraps the millisecond value in java.sql.Date for the DATE parameter; a null fechamod
			// is passed on as null instead of being dereferenced, and the same holds for horamod
			// below with java.sql.Time.
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// The text is rendered after binding but before execution, so the catch block can log
			// it if executeUpdate fails.
			if(isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(Guias_trasladoDao.INSERT_IGNORE, pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(Guias_trasladoDao.INSERT, pp.getParamLIst());
			}
			/* Operacion en la base */
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Edita un objeto en la base.
	 */
	@Override
	public int edit(Guias_traslado obj) {
		lastQuery = "";
		/* Buscamos el objeto original a actualizar */
		Guias_traslado original = find(obj);
		
		if (original != null) {
			Guias_traslado o = obj;
			/* JDBC resources */
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				/* Preparando el PreparedStatement */
				ps = conn.prepareStatement(Guias_trasladoDao.UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTabla());
				pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getNo_guia());
				lastQuery = DBUtils.getQueryFromprepareStatement(Guias_trasladoDao.UPDATE, pp.getParamLIst());
				/* Operacion en la base */
				int key = ps.executeUpdate();
				// A JDBC update count is never negative, so after a successful update lastQuery is
				// replaced by the change summary from getShortUpdate, or by an empty string when
				// nothing differed. If building that summary throws SQLException, the catch
				// returns -1 although the row was already updated.
				if (key >= 0) {
					/* Si el update fue exitoso */
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		// Reached when find returned null, either because no row has this no_guia or because the
		// lookup failed.
		return -1;
	}

	/**
	 * Remueve un objeto en la base.
	 */
	@Override
	public int remove(Guias_traslado o) {
		lastQuery = "";
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			/* Preparando el PreparedStatement */
			ps = conn.prepareStatement(Guias_trasladoDao.DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only no_guia is bound; the other fields of o play no part in the delete.
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(Guias_trasladoDao.DELETE, pp.getParamLIst());
			/* Operacion en la base */
			int key = ps.executeUpdate();
			// 0 when no row has this key.
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca un objeto en la base.
	 */
	@Override
	public Guias_traslado find(Guias_traslado o) {
		lastQuery = "";
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			/* Preparando el PreparedStatement */
			ps = conn.prepareStatement(Guias_trasladoDao.FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the key of the argument is read; a new object built from the row is returned in
			// its place.
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(Guias_trasladoDao.FIND_BY_ID, pp.getParamLIst());
			/* Operacion en la base */
			rs = ps.executeQuery();
			// An unmatched key returns null, the same value a SQLException produces.
			if (!rs.next()) {
				return null;
			}
			// Only the first matching row is mapped; any further rows are ignored.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the SELECT text from jb and returns one ModelMap per row holding every joined entity.
	 * With no cb the join text runs alone; a non-empty values list adds " WHERE " before the
	 * prepared criteria; otherwise the criteria text is appended directly, so it must carry its
	 * own spacing and keywords. Values are bound in list order from parameter 1.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list, whereas a failure further on yields null.
		if(jb == null){
			/*Sin JoinBuilder no se puede armar la consulta.*/
			return new ArrayList<ModelMap>();
		}
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			/* Preparando el PreparedStatement */
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			
			/* Operacion en la base */
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh walk over the join list, with the first join naming the
				// alias for this table and later joins handed to their own DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	/**
	 * Regresa una lista de todos los objetos de la base que cumplen con los criterios.
	 */
	@Override
	public List<Guias_traslado> findBy(CriteriaBuilder cb) {
		// Same criteria handling as the join variant, against the base SELECT with rows mapped by
		// plain column names. Example: a criteria with one value gives SELECT * FROM
		// talones.guias_traslado WHERE followed by the prepared criteria, with that value bound to
		// parameter 1.
		lastQuery = "";
		Guias_traslado o = null;
		List<Guias_traslado> list = new ArrayList<Guias_traslado>();
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			/* Preparando el PreparedStatement */
			if(cb == null){
				ps = conn.prepareStatement(Guias_trasladoDao.FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(Guias_trasladoDao.FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(Guias_trasladoDao.FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(Guias_trasladoDao.FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = Guias_trasladoDao.FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = Guias_trasladoDao.FIND_BY_BASE;
			}
			
			/* Operacion en la base */
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Guias_traslado> findAll() {
		// Null criteria, so the bare base SELECT runs and every row comes back, or null on
		// failure.
		return findBy(null);
	}

	/**
	 * Obtiene el numero de registros de la base que cumplen con los criterios, en base a una query especifica.
	 * @param cb
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query must be a SELECT whose first column holds the count; cb is appended after it the
		// same way as in findBy.
		lastQuery = "";
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 if the count query returns no row.
		int rows = 0;

		Connection conn = persistencia.connect(server);
		try {
			/* Preparando el PreparedStatement */
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			
			/* Operacion en la base */
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el numero de registros de la base que cumplen con los criterios.
	 * @param cb
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Uses the fixed COUNT(*) statement, counting only rows of this table that match cb.
		return getCount(cb,	 Guias_trasladoDao.GET_COUNT);
	}

	@Override
	public int getCount() {
		// Without criteria this is the table's total row count, or -1 on failure.
		return getCount(null);
	}

	/**
	 * Takes the timestamp from the database server rather than the JVM clock; lastQuery is left
	 * untouched and the fixed SQL text is logged on failure, which returns null.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		/* JDBC resources */
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the current row by unqualified column names, which suits queries over this table alone;
	 * joined queries go through getMapFromRS with alias-qualified names. The caller must already
	 * have moved rs onto a row.
	 */
	@Override
	public Guias_traslado getEntityFromRS(ResultSet rs) throws SQLException {
		Guias_traslado o = null;
		if (rs != null) {
			o = new Guias_traslado();
			o.setNo_guia(rs.getString("no_guia"));
			o.setTabla(rs.getString("tabla"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds one joined row recursively: this DAO reads its four columns under the alias of
	 * actual, or of the first join when actual is null, then takes the next Join from the shared
	 * iterator, gets that join's DAO from the injector and lets it continue. The last DAO creates
	 * the ModelMap and each level adds its entity while unwinding, so joins a then b add b's
	 * entity first and a's second.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> it, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		/*Variables temporales*/
		ModelMap mc = null;
		Guias_traslado o = null;
		
		if (rs != null && it != null) {
			/* Aqui se obtiene el alias con el que llegara los objetos */
			String alias = null;
			// actual is set when another DAO passed control here; otherwise this table starts the
			// chain and consumes the first join itself.
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(it.hasNext()){
					Join j = it.next();
					alias = j.getAlias();
				}
			}
			o = new Guias_traslado();
			o.setNo_guia(rs.getString(alias+".no_guia"));
			// index counts columns consumed, four per table, and is passed to the next DAO; the
			// reads themselves use alias-qualified labels, not index.
			index ++;
			o.setTabla(rs.getString(alias+".tabla"));
			index ++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index ++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index ++;
			
			if(it.hasNext()){
				Join j = it.next();
				if(j.getDao() != null){
					// The join's DAO class is instantiated through the Guice injector and used
					// through the raw GenericDao type.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, it, j);
				}else{
					// Every join after the first must name a DAO class.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
			return mc;
		}
		return null;
	}
	
	/**
	 * Regresa un string con solo lo campos modificados que se actualizaran en la base.
	 * @param before
	 * @param after
	 * @return
	 */
	private String getShortUpdate(Guias_traslado before, Guias_traslado after) throws SQLException{
		/*Parametros que se insertaran en el PreparedStatement*/
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.guias_traslado SET ";
		
		// no_guia and tabla are compared with equals on the stored values, so the stored row must
		// have them non-null.
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(!before.getTabla().equals(after.getTabla())){
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		// The first branch covers a non-null stored date that differs; the else branch catches the
		// remaining case where exactly one side is null. Both null, or equal values in distinct
		// objects, add nothing.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod()){
			if(before.getFechamod() == null || after.getFechamod() == null){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod()){
			if(before.getHoramod() == null || after.getHoramod() == null){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}

		// Still equal to the bare prefix means no column changed.
		if(!temp.equals("UPDATE talones.guias_traslado SET ")){
			// Drops the trailing comma and space left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE no_guia = ?";
			// The key value goes last to match the WHERE placeholder.
			lista.add(after.getNo_guia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}

	public boolean isIGNORE() {
		// create reads this twice, once to choose the statement and once to render the logged
		// text.
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		// Applies to every later create on this instance until changed again.
		IGNORE = iGNORE;
	}
	
}
