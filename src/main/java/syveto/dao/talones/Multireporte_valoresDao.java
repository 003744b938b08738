/*
 * Reads and writes rows of the talones.multireporte_valores table over JDBC, mapping each row to a
 * Multireporte_valores model. Every method that runs SQL gets a connection from Persistencia for
 * the injected server name, binds parameters through PreparedParams, and closes the result set,
 * statement and connection in finally. Failures are logged with the last rendered statement and
 * returned as -1 or null rather than thrown. edit first loads the stored row through find, and
 * after a successful update it overwrites lastQuery with a shorter UPDATE holding only the changed
 * columns. The join variant of findBy builds a ModelMap per row by chaining getMapFromRS through
 * the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Multireporte_valores;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public  class Multireporte_valoresDao implements GenericDao<Multireporte_valores> {

	/**
	 * Declaraciones
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect on every call, injected from the binding
	 * named "Server23".
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest statement, shared by all methods on this instance; most methods
	 * reset it to "" first, but getCurrentDate leaves it untouched, and edit's call to find also
	 * overwrites it.
	 */
	protected String lastQuery = "";
	/**
	 * Base statement for getCount(cb); any criteria are appended to it exactly as in findBy.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.multireporte_valores";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.multireporte_valores";
	private static final String FIND_BY_ID = "SELECT * FROM talones.multireporte_valores WHERE idmultireporte_valores = ? ";
	/**
	 * The first column gets null so the key comes from the database; the nine placeholders follow
	 * the setter order in create, so that order must match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO talones.multireporte_valores VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.multireporte_valores WHERE idmultireporte_valores = ? ";
	/**
	 * Ten placeholders: the nine data columns in the same order as INSERT, then the id for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE talones.multireporte_valores SET cla_talon = ?, "
			+ "referencia = ?, tiporeferencia = ?, fechareferencia = ?, fechareferencia1 = ?, "
			+ "fechareferencia2 = ?, fechareferencia3 = ?, procesado = ?, fechaproceso = ? WHERE idmultireporte_valores = ?";
	/**
	 * Construtor
	 */
	@Inject
	public Multireporte_valoresDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Obtener el último query ejecutado
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Insertar a base de datos
	 */
	@Override
	public long create(Multireporte_valores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// The index advances after each bind, so the setter order here fixes which placeholder
			// each field fills.
			int i = 1;	
					
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getReferencia());
			pp.setInt(i++, o.getTiporeferencia());
			// Dates are converted to Timestamp keeping the milliseconds; a null date binds SQL
			// NULL.
			pp.setTimestamp(i++, o.getFechareferencia() != null ? new Timestamp(o.getFechareferencia().getTime()) : null);
			pp.setTimestamp(i++, o.getFechareferencia1() != null ? new Timestamp(o.getFechareferencia1().getTime()) : null);
			pp.setTimestamp(i++, o.getFechareferencia2() != null ? new Timestamp(o.getFechareferencia2().getTime()) : null);
			pp.setTimestamp(i++, o.getFechareferencia3() != null ? new Timestamp(o.getFechareferencia3().getTime()) : null);
			pp.setInt(i++, o.getProcesado());
			pp.setTimestamp(i++, o.getFechaproceso() != null ? new Timestamp(o.getFechaproceso().getTime()) : null);
			// Rendered before execution so that a failure is logged with the exact statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count (normally 1) and is replaced by the generated
			// id when the driver returns one; with no key row, the caller gets the row count
			// instead of an id.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualizar en base de datos
	 */
	@Override
	public int edit(Multireporte_valores obj) {
		lastQuery = "";
		//OBTENER EL MODELO ORIGINAL DESDE BD ANTES DE ACTUALIZAR
		Multireporte_valores original = this.find(obj);
		if (original != null) {
			Multireporte_valores o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;	
				
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getReferencia());
				pp.setInt(i++, o.getTiporeferencia());
				pp.setTimestamp(i++, o.getFechareferencia() != null ? new Timestamp(o.getFechareferencia().getTime()) : null);
				pp.setTimestamp(i++, o.getFechareferencia1() != null ? new Timestamp(o.getFechareferencia1().getTime()) : null);
				pp.setTimestamp(i++, o.getFechareferencia2() != null ? new Timestamp(o.getFechareferencia2().getTime()) : null);
				pp.setTimestamp(i++, o.getFechareferencia3() != null ? new Timestamp(o.getFechareferencia3().getTime()) : null);
				pp.setInt(i++, o.getProcesado());
				pp.setTimestamp(i++, o.getFechaproceso() != null ? new Timestamp(o.getFechaproceso().getTime()) : null);
			
				// The id is bound last as the tenth parameter, matching the WHERE clause of
				// UPDATE.
				pp.setInt(i++, o.getIdmultireporte_valores());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Any non-negative count, including 0 rows matched, replaces lastQuery with the
				// short form; if no field differs, getShortUpdate gives "" and lastQuery ends up
				// empty.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Eliminar de base de datos
	 */
	@Override
	public int remove(Multireporte_valores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			// Only the id is read from o, so deleting a missing id returns 0 rather than -1.
			pp.setInt(i++, o.getIdmultireporte_valores());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtener un registro por ID
	 */
	@Override
	public Multireporte_valores find(Multireporte_valores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// Only the id of the argument is used; its other fields are ignored.
			pp.setInt(i++, o.getIdmultireporte_valores());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// A new instance built from the row is returned; the caller's object is not filled
				// in.
				o = getEntityFromRS(rs);
			} else
				return null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtener varios registros de una base (from) con join
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder there is no query to run, so an empty list comes back without
		// opening a connection.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three cases: no criteria runs the join SQL alone; a non-empty value list adds "
			// WHERE " before the criteria; a null or empty list appends the criteria text
			// directly, so that text must bring its own leading space and keyword.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} 
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
					ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the join list, whose first
				// join gives the alias for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtener varios registros
	 */
	@Override
	public List<Multireporte_valores> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Multireporte_valores o = null;
		List<Multireporte_valores> list = new ArrayList<Multireporte_valores>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three ways of building the query as the join variant, using FIND_BY_BASE as the
			// base.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} 
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
					ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Columns are read by unqualified name, since FIND_BY_BASE selects from this
				// single table.
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtener todos los registros
	 */
	@Override
	public List<Multireporte_valores> findAll() {
		// Null criteria make findBy run FIND_BY_BASE with no filter.
		return this.findBy(null);
	}

	/**
	 * Obtener la cantidad de registros que arroja el query con un filtro
	 * especificado. {@link getCount(CriteriaBuilder cb, String query)}
	 * 
	 * @param cb
	 *            PreparedCriteria
	 * @return Cantidad de filas que arroja el query
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} 
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
					ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Regresa la cantidad de filas que regresa la busqueda
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// For example, if getPreparedCriteria yields "procesado = ?" and the values are [0], the
		// statement run is "SELECT COUNT(*) FROM talones.multireporte_valores WHERE procesado = ?"
		// with 0 bound.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtener la cantidad de registros de la tabla
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtener la fecha y hora actual de la BD
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Uses the database clock, not the JVM's, and leaves lastQuery unchanged.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Builds a model from the row the cursor is already on, so the caller must have called next();
     * a null result set gives null.
     */
    @Override
	public Multireporte_valores getEntityFromRS(ResultSet rs) throws SQLException {
		Multireporte_valores o = null;
		if (rs != null) {
			o = new Multireporte_valores();	
			
			
			// getInt returns 0 for SQL NULL, so null id, tiporeferencia or procesado values read
			// as 0.
			o.setIdmultireporte_valores(rs.getInt("idmultireporte_valores"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setReferencia(rs.getString("referencia"));
			o.setTiporeferencia(rs.getInt("tiporeferencia"));
			o.setFechareferencia(rs.getTimestamp("fechareferencia"));
			o.setFechareferencia1(rs.getTimestamp("fechareferencia1"));
			o.setFechareferencia2(rs.getTimestamp("fechareferencia2"));
			o.setFechareferencia3(rs.getTimestamp("fechareferencia3"));
			o.setProcesado(rs.getInt("procesado"));
			o.setFechaproceso(rs.getTimestamp("fechaproceso"));
			
			
			return o;
		}
		return null;
	}

     /**
      * Reads this table's columns under a join alias and then hands the same iterator to the DAO
      * of the next join. The alias comes from actual when a previous DAO calls in, or from the
      * first join when findBy starts the chain. With joins [a, b], this reads "a.*", calls b's DAO
      * with actual b, which finds no more joins, creates the map and adds "b"; this method then
      * adds "a".
      */
     @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Multireporte_valores o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Multireporte_valores();
			o.setIdmultireporte_valores(rs.getInt(alias + ".idmultireporte_valores"));
			// Columns are read by label, not by index; index only counts the ten columns, so a
			// chain started at 1 passes 11 to the next DAO.
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setReferencia(rs.getString(alias + ".referencia"));
			index++;
			o.setTiporeferencia(rs.getInt(alias + ".tiporeferencia"));
			index++;
			o.setFechareferencia(rs.getTimestamp(alias + ".fechareferencia"));
			index++;
			o.setFechareferencia1(rs.getTimestamp(alias + ".fechareferencia1"));
			index++;
			o.setFechareferencia2(rs.getTimestamp(alias + ".fechareferencia2"));
			index++;
			o.setFechareferencia3(rs.getTimestamp(alias + ".fechareferencia3"));
			index++;
			o.setProcesado(rs.getInt(alias + ".procesado"));
			index++;
			o.setFechaproceso(rs.getTimestamp(alias + ".fechaproceso"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the chain; findBy(cb, jb) catches this and
				// returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last join in the chain creates the map, and each DAO adds its own model
				// while the calls unwind.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
     
    /**
     * Builds a readable UPDATE holding only the columns whose value changed from before (the
     * stored row) to after, with values added in the same order as the placeholders; it is only
     * rendered for lastQuery and never executed. Example: if only procesado changes from 0 to 1
     * for id 7, the text becomes "UPDATE talones.multireporte_valores SET procesado = ? WHERE
     * idmultireporte_valores = ?" rendered with [1, 7].
     */
    private String getShortUpdate(Multireporte_valores before, Multireporte_valores after) throws SQLException {
    		ArrayList<Object> lista = new ArrayList<Object>();
    		String temp = "UPDATE talones.multireporte_valores SET ";
		if (before.getIdmultireporte_valores() != after.getIdmultireporte_valores()) {
			temp += "idmultireporte_valores = ?, ";
			lista.add(after.getIdmultireporte_valores());
		}
		// Strings are compared with equals, so the same text held in different objects counts as
		// unchanged.
		if (!(before.getCla_talon().equals(after.getCla_talon()))) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!before.getReferencia().equals(after.getReferencia())) {
			temp += "referencia = ?, ";
			lista.add(after.getReferencia());
		}
		if (before.getTiporeferencia() != after.getTiporeferencia()) {
			temp += "tiporeferencia = ?, ";
			lista.add(after.getTiporeferencia());
		}
		// The first branch catches a non-null old date that differs, including a new null, since
		// equals(null) is false; the second catches a null old date with a non-null new one; two
		// nulls are the same reference and are skipped.
		if (before.getFechareferencia() != null && !before.getFechareferencia().equals(after.getFechareferencia())) {
			temp += "fechareferencia = ?, ";
			lista.add(after.getFechareferencia());
		} else if (before.getFechareferencia() != after.getFechareferencia() && (before.getFechareferencia() == null || after.getFechareferencia() == null) ) {
			temp += "fechareferencia = ?, ";
			lista.add(after.getFechareferencia());
		}
		if (before.getFechareferencia1() != null && !before.getFechareferencia1().equals(after.getFechareferencia1())) {
			temp += "fechareferencia1 = ?, ";
			lista.add(after.getFechareferencia1());
		} else if (before.getFechareferencia1() != after.getFechareferencia1() && (before.getFechareferencia1() == null || after.getFechareferencia1() == null) ) {
			temp += "fechareferencia1 = ?, ";
			lista.add(after.getFechareferencia1());
		}
		if (before.getFechareferencia2() != null && !before.getFechareferencia2().equals(after.getFechareferencia2())) {
			temp += "fechareferencia2 = ?, ";
			lista.add(after.getFechareferencia2());
		} else if (before.getFechareferencia2() != after.getFechareferencia2() && (before.getFechareferencia2() == null || after.getFechareferencia2() == null) ) {
			temp += "fechareferencia2 = ?, ";
			lista.add(after.getFechareferencia2());
		}
		if (before.getFechareferencia3() != null && !before.getFechareferencia3().equals(after.getFechareferencia3())) {
			temp += "fechareferencia3 = ?, ";
			lista.add(after.getFechareferencia3());
		} else if (before.getFechareferencia3() != after.getFechareferencia3() && (before.getFechareferencia3() == null || after.getFechareferencia3() == null) ) {
			temp += "fechareferencia3 = ?, ";
			lista.add(after.getFechareferencia3());
		}
		// Primitive ints are compared by value, so 0 to 1 is a change and 0 to 0 is not.
		if (before.getProcesado() != after.getProcesado()) {
			temp += "procesado = ?, ";
			lista.add(after.getProcesado());
		}
		if (before.getFechaproceso() != null && !before.getFechaproceso().equals(after.getFechaproceso())) {
			temp += "fechaproceso = ?, ";
			lista.add(after.getFechaproceso());
		} else if (before.getFechaproceso() != after.getFechaproceso() && (before.getFechaproceso() == null || after.getFechaproceso() == null) ) {
			temp += "fechaproceso = ?, ";
			lista.add(after.getFechaproceso());
		}
		
		// Text still equal to the prefix means no column differed, so the method returns ""
		// instead of an UPDATE without a SET list.
		if (!temp.equals("UPDATE talones.multireporte_valores SET ")) {
			// Drops the trailing ", " left by the last column added, before the WHERE clause is
			// appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmultireporte_valores = ?";
			lista.add(after.getIdmultireporte_valores());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";

	}
}
