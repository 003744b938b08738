/*
 * Reads and writes rows of seguromercancias.solicitud_poleo over JDBC, mapping each row to and
 * from a Solicitud_poleo bean. Each database operation opens its own connection from Persistencia
 * for the injected server name, binds parameters positionally, and closes the result set,
 * statement and connection in a finally block. Most operations first store a rendered copy of
 * their SQL in lastQuery; it is logged with any SQLException and can be read back through
 * getLastQuery. Failures come back as return values rather than exceptions: -1 for writes and
 * counts, null for lookups and lists. Join queries build one ModelMap per row by passing the
 * result set and column index from DAO to DAO through getMapFromRS.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Solicitud_poleo;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Solicitud_poleoDao implements GenericDao<Solicitud_poleo>{

	/**
	 * Connection source; connect(server) is called once per operation, and that connection is
	 * closed before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect, injected under the name "Server13".
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest operation, reset to "" at the start of most calls; it is instance
	 * state, so concurrent calls on one DAO overwrite each other's value.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.solicitud_poleo";
	
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.solicitud_poleo";
	
	/**
	 * Rows are addressed by the pair (idsolicitud_poleo, idfolio); this lookup, DELETE and UPDATE
	 * all bind the int id first and the folio string second.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.solicitud_poleo WHERE idsolicitud_poleo = ? AND idfolio = ? ";
	
	/**
	 * null is sent for idsolicitud_poleo so the key comes from the database and is read back
	 * through getGeneratedKeys; the 19 placeholders follow the table's column order from idfolio
	 * to observacionescorp, the same order create binds them.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.solicitud_poleo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,"
											+ "?,?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM seguromercancias.solicitud_poleo WHERE idsolicitud_poleo = ? AND idfolio = ? ";
	
	/**
	 * 18 SET columns followed by the two key columns; the key pair itself is never changed by this
	 * statement.
	 */
	private static final String UPDATE = "UPDATE seguromercancias.solicitud_poleo SET "
					+ "idoficina = ?, idpersonal = ?, estatus = ?, fecha = ?, hora = ?, "
					+ "unidad = ?, noeconomico = ?, motivo = ?, tipopoleo = ?, cliente = ?, "
					+ "idoficinacliente = ?, rango_fechaini = ?, rango_horaini = ?, rango_fechafin = ?, rango_horafin = ?, "
					+ "observacionessuc = ?, aprobado = ?, observacionescorp = ? WHERE idsolicitud_poleo = ? AND idfolio = ?";
	
	@Inject
	public Solicitud_poleoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated idsolicitud_poleo when the driver reports one, otherwise the
	 * affected-row count; -1 after an SQLException, which is logged rather than thrown.
	 */
	@Override
	public long create(Solicitud_poleo o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// The index advances once per bind, so adding or moving a column means changing INSERT
			// and this sequence together or values land in the wrong columns.
			int i = 1;
			pp.setString(i++, o.getIdfolio());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			// java.util.Date fields are converted through their epoch milliseconds; a null field
			// binds SQL NULL instead of throwing.
			pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getUnidad());
			pp.setString(i++, o.getNoeconomico());
			pp.setString(i++, o.getMotivo());
			pp.setInt(i++, o.getTipopoleo());
			pp.setString(i++, o.getCliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setDate(i++, (o.getRango_fechaini()!= null)?new java.sql.Date(o.getRango_fechaini().getTime()):null);
			pp.setTime(i++, (o.getRango_horaini()!= null)?new java.sql.Time(o.getRango_horaini().getTime()):null);
			pp.setDate(i++, (o.getRango_fechafin()!= null)?new java.sql.Date(o.getRango_fechafin().getTime()):null);
			pp.setTime(i++, (o.getRango_horafin()!= null)?new java.sql.Time(o.getRango_horafin().getTime()):null);
			pp.setString(i++, o.getObservacionessuc());
			pp.setInt(i++, o.getAprobado());
			pp.setString(i++, o.getObservacionescorp());
			
			// Built before executing so a failure log shows the statement with its values filled
			// in.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// key starts as the affected-row count, normally 1.
			long key = ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();
			// If the database assigned id 42, the method returns 42 instead of the row count 1.
			if (rs .next()) {
			    key = rs .getLong(1); 
			}
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first; if find returns null, because no row matches or the lookup
	 * failed, the method returns -1 without running the UPDATE.
	 */
	@Override
	public int edit(Solicitud_poleo obj) {
		lastQuery = "";
		
		// find resets and sets lastQuery itself, so this method's own lastQuery assignments below
		// replace the lookup's text.
		Solicitud_poleo original = find(obj);
		
		if (original != null) {
			Solicitud_poleo o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getUnidad());
				pp.setString(i++, o.getNoeconomico());
				pp.setString(i++, o.getMotivo());
				pp.setInt(i++, o.getTipopoleo());
				pp.setString(i++, o.getCliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setDate(i++, (o.getRango_fechaini()!= null)?new java.sql.Date(o.getRango_fechaini().getTime()):null);
				pp.setTime(i++, (o.getRango_horaini()!= null)?new java.sql.Time(o.getRango_horaini().getTime()):null);
				pp.setDate(i++, (o.getRango_fechafin()!= null)?new java.sql.Date(o.getRango_fechafin().getTime()):null);
				pp.setTime(i++, (o.getRango_horafin()!= null)?new java.sql.Time(o.getRango_horafin().getTime()):null);
				pp.setString(i++, o.getObservacionessuc());
				pp.setInt(i++, o.getAprobado());
				pp.setString(i++, o.getObservacionescorp());
				// The key pair is bound last to match the WHERE clause; the values come from obj,
				// so they must identify the same row find loaded.
				pp.setInt(i++, o.getIdsolicitud_poleo());
				pp.setString(i++, o.getIdfolio());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				// executeUpdate returns a row count of zero or more, so the branch below runs
				// after every successful update, even one that matched no row.
				int key = ps.executeUpdate();
				
				if (key >= 0) {
					// lastQuery is replaced with an UPDATE listing only changed columns, e.g. only
					// motivo changed gives "UPDATE ... SET motivo = ? WHERE ..." with values
					// filled in, or "" when nothing differs.
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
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
	 * Returns the number of rows deleted: 0 when no row has this key pair, -1 after an
	 * SQLException. Only the two key fields of the argument are read.
	 */
	@Override
	public int remove(Solicitud_poleo o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud_poleo());
			pp.setString(i++, o.getIdfolio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses only the key fields of the argument and returns a new bean built from the row. A
	 * missing row and a failed query both return null, so callers cannot tell them apart.
	 */
	@Override
	public Solicitud_poleo find(Solicitud_poleo o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud_poleo());
			pp.setString(i++, o.getIdfolio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			// Only the first matching row is mapped.
			o = getEntityFromRS(rs);

			return o;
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
	 * The join builder's text is the SELECT; a null jb returns an empty list at once, and any
	 * exception, including a join without a DAO class, yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are values to bind; otherwise the criteria text
				// is appended as is, so criteria without values must supply their own leading
				// text.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order and must line up with the ? markers in
					// getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row starts at column 1 with a fresh iterator over the join list, so the
				// first join's alias labels this table's columns and later joins read the columns
				// that follow.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null){
					list.add(mm);
				}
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
	 * Builds its query the same way as the join variant but over SELECT *; a null cb returns every
	 * row. An SQLException yields null rather than an empty list.
	 */
	@Override
	public List<Solicitud_poleo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		
		Solicitud_poleo o = null;
		List<Solicitud_poleo> list = new ArrayList<Solicitud_poleo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				// Columns are read by name here, so the SELECT * column order does not matter,
				// unlike in getMapFromRS.
				o = getEntityFromRS(rs);

				if (o != null) {
					list.add(o);
				}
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
	
	@Override
	public List<Solicitud_poleo> findAll() {
		// Passes a null criteria, which selects every row without a WHERE clause.
		return findBy(null);
	}
	
	/**
	 * query must return the count in its first column; returns 0 if it yields no row and -1 after
	 * an SQLException. Criteria are attached with the same WHERE rule as findBy.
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
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table through GET_COUNT.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Reads the database server's clock, not the JVM's; the Timestamp is returned as a Date.
	 * lastQuery is left untouched, and the literal SQL is logged on failure.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			Date o = rs.getTimestamp(1);

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Solicitud_poleo getEntityFromRS(ResultSet rs) throws SQLException {
		Solicitud_poleo o = null;

		if (rs != null) {
			o = new Solicitud_poleo();
			o.setIdsolicitud_poleo(rs.getInt("idsolicitud_poleo"));
			o.setIdfolio(rs.getString("idfolio"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setUnidad(rs.getInt("unidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setMotivo(rs.getString("motivo"));
			o.setTipopoleo(rs.getInt("tipopoleo"));
			o.setCliente(rs.getString("cliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setRango_fechaini(rs.getDate("rango_fechaini"));
			o.setRango_horaini(rs.getTime("rango_horaini"));
			o.setRango_fechafin(rs.getDate("rango_fechafin"));
			o.setRango_horafin(rs.getTime("rango_horafin"));
			o.setObservacionessuc(rs.getString("observacionessuc"));
			o.setAprobado(rs.getInt("aprobado"));
			o.setObservacionescorp(rs.getString("observacionescorp"));
			return o;
		} else {
			return null;
		}
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
		throws SQLException, InstantiationException, IllegalAccessException {
		
		ModelMap mc = null;
		Solicitud_poleo o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when another DAO's getMapFromRS called this one, and its alias is
			// used; on the first call the iterator's first join supplies the alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Solicitud_poleo();
			// Positional reads require the SELECT to list this table's columns in table order;
			// starting at index 1, this reads columns 1 to 20 and the next DAO starts at 21.
			o.setIdsolicitud_poleo(rs.getInt(index++));
			o.setIdfolio(rs.getString(index++));
			o.setIdoficina(rs.getString(index++));
			o.setIdpersonal(rs.getInt(index++));
			o.setEstatus(rs.getInt(index++));
			o.setFecha(rs.getDate(index++));
			o.setHora(rs.getTime(index++));
			o.setUnidad(rs.getInt(index++));
			o.setNoeconomico(rs.getString(index++));
			o.setMotivo(rs.getString(index++));
			o.setTipopoleo(rs.getInt(index++));
			o.setCliente(rs.getString(index++));
			o.setIdoficinacliente(rs.getString(index++));
			o.setRango_fechaini(rs.getDate(index++));
			o.setRango_horaini(rs.getTime(index++));
			o.setRango_fechafin(rs.getDate(index++));
			o.setRango_horafin(rs.getTime(index++));
			o.setObservacionessuc(rs.getString(index++));
			o.setAprobado(rs.getInt(index++));
			o.setObservacionescorp(rs.getString(index++));

			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops mapping with a RuntimeException, which the join
				// findBy catches and turns into a null result.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					// The next join's DAO is created through the injector and receives the same
					// iterator, so each join is used once along the chain.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				// The last DAO in the chain creates the empty map that every earlier DAO then adds
				// to.
				mc = new ModelMap(new HashMap<String, Object>());
			}

			// Models are added after the recursive call returns, so the last join's model is added
			// first and this one after it, each under its own alias.
			mc.addModel(alias, o);
		}

		return mc;
	}
	
	@SuppressWarnings("rawtypes")
	private String getShortUpdate (Solicitud_poleo before, Solicitud_poleo after) throws SQLException{
		ArrayList lista = new ArrayList();
		String temp = "UPDATE seguromercancias.solicitud_poleo SET ";
		
		if (before.getIdsolicitud_poleo() != after.getIdsolicitud_poleo()){
			temp += "idsolicitud_poleo = ?, ";
			lista.add(after.getIdsolicitud_poleo());
		}
		if (!before.getIdfolio().equals(after.getIdfolio())){
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch covers a stored value that differs from the new one, including a new
		// null; the else-if covers a stored null replaced by a value. Two nulls match neither
		// branch.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && 
				(before.getFecha() == null || after.getFecha() == null )){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && 
				(before.getHora() == null || after.getHora() == null )){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getUnidad() != after.getUnidad()){
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (!before.getMotivo().equals(after.getMotivo())){
			temp += "motivo = ?, ";
			lista.add(after.getMotivo());
		}
		if (before.getTipopoleo() != after.getTipopoleo()){
			temp += "tipopoleo = ?, ";
			lista.add(after.getTipopoleo());
		}
		if (!before.getCliente().equals(after.getCliente())){
			temp += "cliente = ?, ";
			lista.add(after.getCliente());
		}
		if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		if (before.getRango_fechaini() != null && !before.getRango_fechaini().equals(after.getRango_fechaini())){
			temp += "rango_fechaini = ?, ";
			lista.add(after.getRango_fechaini());
		}else if(before.getRango_fechaini() != after.getRango_fechaini() && 
				(before.getRango_fechaini() == null || after.getRango_fechaini() == null )){
			temp += "rango_fechaini = ?, ";
			lista.add(after.getRango_fechaini());
		}
		if (before.getRango_horaini() != null && !before.getRango_horaini().equals(after.getRango_horaini())){
			temp += "rango_horaini = ?, ";
			lista.add(after.getRango_horaini());
		}else if(before.getRango_horaini() != after.getRango_horaini() && 
				(before.getRango_horaini() == null || after.getRango_horaini() == null )){
			temp += "rango_horaini = ?, ";
			lista.add(after.getRango_horaini());
		}
		if (before.getRango_fechafin() != null && !before.getRango_fechafin().equals(after.getRango_fechafin())){
			temp += "rango_fechafin = ?, ";
			lista.add(after.getRango_fechafin());
		}else if(before.getRango_fechafin() != after.getRango_fechafin() && 
				(before.getRango_fechafin() == null || after.getRango_fechafin() == null )){
			temp += "rango_fechafin = ?, ";
			lista.add(after.getRango_fechafin());
		}
		if (before.getRango_horafin() != null && !before.getRango_horafin().equals(after.getRango_horafin())){
			temp += "rango_horafin = ?, ";
			lista.add(after.getRango_horafin());
		}else if(before.getRango_horafin() != after.getRango_horafin() && 
				(before.getRango_horafin() == null || after.getRango_horafin() == null )){
			temp += "rango_horafin = ?, ";
			lista.add(after.getRango_horafin());
		}
		if (!before.getObservacionessuc().equals(after.getObservacionessuc())){
			temp += "observacionessuc = ?, ";
			lista.add(after.getObservacionessuc());
		}
		if (before.getAprobado() != after.getAprobado()){
			temp += "aprobado = ?, ";
			lista.add(after.getAprobado());
		}
		if (!before.getObservacionescorp().equals(after.getObservacionescorp())){
			temp += "observacionescorp = ?, ";
			lista.add(after.getObservacionescorp());
		}
		
		// Nothing changed leaves the prefix untouched and returns "". Otherwise the trailing ", "
		// (2 characters) is cut and the WHERE clause gets the key values from after, e.g. "SET
		// estatus = ?, " becomes "SET estatus = ? WHERE idsolicitud_poleo = ? AND idfolio = ?".
		if (!temp.equals("UPDATE seguromercancias.solicitud_poleo SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsolicitud_poleo = ? AND idfolio = ?";
			lista.add(after.getIdsolicitud_poleo());
			lista.add(after.getIdfolio());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
