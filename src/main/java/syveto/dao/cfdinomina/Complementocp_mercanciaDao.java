/*
 * Maps rows of the cfdinomina.complementocp_mercancia table to Complementocp_mercancia objects and
 * back over JDBC. Each method that talks to the database gets a connection from persistencia for
 * the injected server name, runs one prepared statement, and closes its statement, result set and
 * connection in finally. A row is identified by seven key columns (idper_fac, cons_ccp, cantidad,
 * claveunidadpeso, claveprodservcp, cvematerialpeligroso, cons_mercancia), which find, remove and
 * the WHERE part of edit bind in that order. Most methods reset lastQuery and then fill it with
 * the statement text, parameters included, so callers can read getLastQuery afterwards. SQL errors
 * are logged rather than thrown, and callers see -1 or null instead. edit calls find first, and
 * findBy with a JoinBuilder passes each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_mercancia;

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

public class Complementocp_mercanciaDao implements GenericDao<Complementocp_mercancia> {

	/**
	 * Supplies connections; each method calls connect(server) once and closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect; Guice injects it from the binding named "Server13".
	 */
	protected String server;
	/**
	 * Text of the last statement this instance built, with its parameters filled in, or "" right
	 * after a reset; as a plain instance field, concurrent calls on one instance overwrite each
	 * other's value.
	 */
	protected String lastQuery = "";
	
	/**
	 * When true, create sends INSERT IGNORE instead of INSERT; the constructor sets it false and
	 * only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_mercancia";

	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_mercancia";

	/**
	 * The seven key columns, in the order find binds them; the same order is repeated in DELETE,
	 * UPDATE and getShortUpdate.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_mercancia WHERE idper_fac = ? AND cons_ccp = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ? AND cons_mercancia = ? ";

	/**
	 * No column list, so the 16 placeholders are filled by position and create's setter order must
	 * follow the table's column order.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.complementocp_mercancia VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_mercancia VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM cfdinomina.complementocp_mercancia WHERE idper_fac = ? AND cons_ccp = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ? AND cons_mercancia = ? ";

	/**
	 * Nine SET placeholders followed by seven WHERE placeholders, 16 in all; edit binds them in
	 * exactly this order.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.complementocp_mercancia SET descripcion_unidad = ?, descripcion_claveprod = ?, peso = ?, materialpeligroso = ?, tipoembalaje = ?, descripcion_embalaje = ?, valormercancia = ?, fechamod = ?, horamod = ? WHERE idper_fac = ? AND cons_ccp = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ? AND cons_mercancia = ?";

	@Inject
	public Complementocp_mercanciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
	
	/**
	 * Returns the text recorded by the most recent call on this instance, including a call whose
	 * statement failed and was logged.
	 */
	public String getLastQuery() {
        return this.lastQuery;
    }

	/**
	 * Inserts one row and returns executeUpdate's affected-row count, not a generated key: 1 for a
	 * new row, and with INSERT IGNORE possibly 0 when the database skips the row; -1 after a
	 * logged SQLException.
	 */
	@Override
	public long create(Complementocp_mercancia o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// preparar el objeto para llenar los valores del query
			if (this.isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);
			}
			PreparedParams pp = new PreparedParams(ps);
			
			// Sixteen values bound from 1 to 16 in table column order; key and non-key fields are
			// interleaved here, unlike in the other statements.
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setDouble(i++, o.getCantidad());
			pp.setString(i++, o.getClaveunidadpeso());
			pp.setString(i++, o.getDescripcion_unidad());
			pp.setString(i++, o.getClaveprodservcp());
			pp.setString(i++, o.getDescripcion_claveprod());
			pp.setDouble(i++, o.getPeso());
			pp.setString(i++, o.getMaterialpeligroso());
			pp.setString(i++, o.getCvematerialpeligroso());
			pp.setString(i++, o.getTipoembalaje());
			pp.setString(i++, o.getDescripcion_embalaje());
			pp.setDouble(i++, o.getValormercancia());
			// The date and time are rebuilt as java.sql types from their millisecond value; a null
			// field is bound as null.
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getCons_mercancia());
	

			// ejecutar el query
			if (this.isIGNORE()) 
				this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		// Reached only after a logged SQLException.
		return -1;

	}

	@Override
	public int edit(Complementocp_mercancia obj) {
		this.lastQuery = "";
		// hay que verificar que el registro aun exista en la bd.
		Complementocp_mercancia original = find(obj);
		if (original != null) {
			Complementocp_mercancia o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getDescripcion_unidad());
				pp.setString(i++, o.getDescripcion_claveprod());
				pp.setDouble(i++, o.getPeso());
				pp.setString(i++, o.getMaterialpeligroso());
				pp.setString(i++, o.getTipoembalaje());
				pp.setString(i++, o.getDescripcion_embalaje());
				pp.setDouble(i++, o.getValormercancia());
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				// where
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getCons_ccp());
				pp.setDouble(i++, o.getCantidad());
				pp.setString(i++, o.getClaveunidadpeso());
				pp.setString(i++, o.getClaveprodservcp());
				pp.setString(i++, o.getCvematerialpeligroso());
				pp.setInt(i++, o.getCons_mercancia());

				this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// executeUpdate returns zero or more, so after success lastQuery is replaced by
				// getShortUpdate's text, which is "" when no column differs from the stored row.
				if (key >= 0) {
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Complementocp_mercancia o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setDouble(i++, o.getCantidad());
			pp.setString(i++, o.getClaveunidadpeso());
			pp.setString(i++, o.getClaveprodservcp());
			pp.setString(i++, o.getCvematerialpeligroso());
			pp.setInt(i++, o.getCons_mercancia());

			this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return -1;
	}

	@Override
	public Complementocp_mercancia find(Complementocp_mercancia o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setDouble(i++, o.getCantidad());
			pp.setString(i++, o.getClaveunidadpeso());
			pp.setString(i++, o.getClaveprodservcp());
			pp.setString(i++, o.getCvematerialpeligroso());
			pp.setInt(i++, o.getCons_mercancia());

			this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			// Only the first row is read; any further rows with the same key are ignored.
			o = getEntityFromRS(rs);

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<ModelMap>();
		
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				// jb.toString() supplies the whole SELECT with its joins; the criteria are
				// appended after it.
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind; otherwise the criteria
				// text is appended as is, so it must carry its own leading space and clause, for
				// example an ORDER BY.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position starting at 1, in list order, so they must
					// match the placeholder order in getPreparedCriteria.
					for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
						Object value = iterator.next();
						ps.setObject(i++, value);
					}
					this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row restarts at the first join with a fresh iterator, and index 1 marks the
				// first column.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Complementocp_mercancia> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Complementocp_mercancia o = null;
		List<Complementocp_mercancia> list = new ArrayList<Complementocp_mercancia>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
						Object value = iterator.next();
						ps.setObject(i++, value);
					}
					this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}else{
					this.lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, 
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Complementocp_mercancia> findAll() {
		// A null CriteriaBuilder selects the whole table with no WHERE.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
						Object value = iterator.next();
						ps.setObject(i++, value);
					}
					
					this.lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}else{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table only, with cb's criteria appended as in findBy.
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
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			java.util.Date o = rs.getTimestamp(1);

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	@Override
	public Complementocp_mercancia getEntityFromRS(ResultSet rs) throws SQLException {
		Complementocp_mercancia o = null;
		if (rs != null) {
			o = new Complementocp_mercancia();
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setCons_ccp(rs.getInt("cons_ccp"));
			o.setCantidad(rs.getDouble("cantidad"));
			o.setClaveunidadpeso(rs.getString("claveunidadpeso"));
			o.setDescripcion_unidad(rs.getString("descripcion_unidad"));
			o.setClaveprodservcp(rs.getString("claveprodservcp"));
			o.setDescripcion_claveprod(rs.getString("descripcion_claveprod"));
			o.setPeso(rs.getDouble("peso"));
			o.setMaterialpeligroso(rs.getString("materialpeligroso"));
			o.setCvematerialpeligroso(rs.getString("cvematerialpeligroso"));
			o.setTipoembalaje(rs.getString("tipoembalaje"));
			o.setDescripcion_embalaje(rs.getString("descripcion_embalaje"));
			o.setValormercancia(rs.getDouble("valormercancia"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setCons_mercancia(rs.getInt("cons_mercancia"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Complementocp_mercancia o = null;
		if (rs != null && join != null) {
			String alias = null;
			
			// A DAO earlier in the chain passes its Join as actual; only the first DAO takes its
			// alias from the iterator itself.
			if (actual != null) {
				alias = actual.getAlias();
			}else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
				
			o = new Complementocp_mercancia();
			o.setIdper_fac(rs.getString(alias + ".idper_fac"));
			// index advances once per column, 16 in all, and the result is passed to the next DAO;
			// the reads here use alias-qualified names, not index.
			index++;
			o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
			index++;
			o.setCantidad(rs.getDouble(alias + ".cantidad"));
			index++;
			o.setClaveunidadpeso(rs.getString(alias + ".claveunidadpeso"));
			index++;
			o.setDescripcion_unidad(rs.getString(alias + ".descripcion_unidad"));
			index++;
			o.setClaveprodservcp(rs.getString(alias + ".claveprodservcp"));
			index++;
			o.setDescripcion_claveprod(rs.getString(alias + ".descripcion_claveprod"));
			index++;
			o.setPeso(rs.getDouble(alias + ".peso"));
			index++;
			o.setMaterialpeligroso(rs.getString(alias + ".materialpeligroso"));
			index++;
			o.setCvematerialpeligroso(rs.getString(alias + ".cvematerialpeligroso"));
			index++;
			o.setTipoembalaje(rs.getString(alias + ".tipoembalaje"));
			index++;
			o.setDescripcion_embalaje(rs.getString(alias + ".descripcion_embalaje"));
			index++;
			o.setValormercancia(rs.getDouble(alias + ".valormercancia"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setCons_mercancia(rs.getInt(alias + ".cons_mercancia"));
			index++;

			// Example with joins [a, b]: this DAO takes a and reads "a.idper_fac" and the other
			// columns, then takes b and calls b's DAO with actual=b; that DAO finds no more joins,
			// creates an empty map, adds its model under "b" and returns it, and this DAO then
			// adds its own model under "a".
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				//invocar dao de la clase
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);

			} else {
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds, only as text for lastQuery, an UPDATE that lists just the columns whose values
	 * differ between before and after; it is never executed.
	 */
	private String getShortUpdate(Complementocp_mercancia before, Complementocp_mercancia after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		
		String temp = "UPDATE cfdinomina.complementocp_mercancia SET ";
		
		// Strings are compared with equals, and ints and doubles with != as primitives.
		if (!before.getIdper_fac().equals(after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		
		if (before.getCons_ccp() != after.getCons_ccp()) {
			temp += "cons_ccp = ?, ";
			lista.add(after.getCons_ccp());
		}
		
		if (before.getCantidad() != after.getCantidad()) {
			temp += "cantidad = ?, ";
			lista.add(after.getCantidad());
		}
		
		if (!before.getClaveunidadpeso().equals(after.getClaveunidadpeso())) {
			temp += "claveunidadpeso = ?, ";
			lista.add(after.getClaveunidadpeso());
		}
		
		if (!before.getDescripcion_unidad().equals(after.getDescripcion_unidad())) {
			temp += "descripcion_unidad = ?, ";
			lista.add(after.getDescripcion_unidad());
		}
		
		if (!before.getClaveprodservcp().equals(after.getClaveprodservcp())) {
			temp += "claveprodservcp = ?, ";
			lista.add(after.getClaveprodservcp());
		}
		
		if (!before.getDescripcion_claveprod().equals(after.getDescripcion_claveprod())) {
			temp += "descripcion_claveprod = ?, ";
			lista.add(after.getDescripcion_claveprod());
		}
		
		// Example: if only peso goes from 10.0 to 12.5, the result is "UPDATE ... SET peso = ?
		// WHERE ..." with 12.5 and the seven key values from after filled in.
		if (before.getPeso() != after.getPeso()) {
			temp += "peso = ?, ";
			lista.add(after.getPeso());
		}
		
		if (!before.getMaterialpeligroso().equals(after.getMaterialpeligroso())) {
			temp += "materialpeligroso = ?, ";
			lista.add(after.getMaterialpeligroso());
		}
		
		if (!before.getCvematerialpeligroso().equals(after.getCvematerialpeligroso())) {
			temp += "cvematerialpeligroso = ?, ";
			lista.add(after.getCvematerialpeligroso());
		}
		
		if (!before.getTipoembalaje().equals(after.getTipoembalaje())) {
			temp += "tipoembalaje = ?, ";
			lista.add(after.getTipoembalaje());
		}
		
		if (!before.getDescripcion_embalaje().equals(after.getDescripcion_embalaje())) {
			temp += "descripcion_embalaje = ?, ";
			lista.add(after.getDescripcion_embalaje());
		}
		
		if (before.getValormercancia() != after.getValormercancia()) {
			temp += "valormercancia = ?, ";
			lista.add(after.getValormercancia());
		}
		
		// The first branch covers a non-null before that differs, including an after of null; the
		// second covers a null before with a non-null after; when both are null nothing is added.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
		if (before.getCons_mercancia() != after.getCons_mercancia()) {
			temp += "cons_mercancia = ?, ";
			lista.add(after.getCons_mercancia());
		}
		
		// If no column was added, the text still equals the bare prefix and "" is returned;
		// otherwise the trailing ", " is cut by removing the last two characters.
		if (!temp.equals("UPDATE cfdinomina.complementocp_mercancia SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idper_fac = ? AND cons_ccp = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ? AND cons_mercancia = ?";
			// Key values are added after the SET values so they line up with the WHERE
			// placeholders that follow.
			lista.add(after.getIdper_fac());
			lista.add(after.getCons_ccp());
			lista.add(after.getCantidad());
			lista.add(after.getClaveunidadpeso());
			lista.add(after.getClaveprodservcp());
			lista.add(after.getCvematerialpeligroso());
			lista.add(after.getCons_mercancia());
			
			return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this same instance.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
