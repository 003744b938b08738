/*
 * Data access for the bitacorasinhouse.sustitucion_operador table, built on plain JDBC prepared
 * statements. Each operation gets its own connection from Persistencia for the injected server
 * name and closes the result set, statement and connection in a finally block. Most operations
 * first clear lastQuery, then store a readable copy of the statement with its values filled in,
 * which is written to the log when a SQLException is caught. Failures return -1 or null instead of
 * throwing. The join variant of findBy builds one ModelMap per row by passing the row along a
 * chain of DAOs, one for each join.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Sustitucion_operador;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Instances carry mutable state (lastQuery and IGNORE), so calls made on one shared instance see
 * each other's settings and overwrite each other's query text.
 */
public class Sustitucion_operadorDao implements GenericDao<Sustitucion_operador>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last statement with its parameters substituted, for logging and for
	 * getLastQuery; after a successful edit it holds only the changed columns.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT.
	 */
	protected boolean IGNORE = false;


	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.sustitucion_operador";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.sustitucion_operador";


	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.sustitucion_operador WHERE id_sustitucion_operador = ? ";

	/**
	 * The leading null fills the first column, and the five placeholders follow the table's
	 * remaining column order, which must match the bind order in create.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.sustitucion_operador VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.sustitucion_operador VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.sustitucion_operador WHERE id_sustitucion_operador = ? ";
	/**
	 * Five data columns come first and the key is the sixth placeholder, so edit binds the id
	 * last.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.sustitucion_operador SET id_periodo_operadores = ?, id_personal_operador_sustituto = ?, id_personal_operador_sustituido = ?, fecha_inicia_sustitucion = ?, fecha_termina_sustitucion = ? WHERE id_sustitucion_operador = ?";

	/**
	 * The server name comes from the binding qualified as Server23 and is passed to Persistencia
	 * on every connect call.
	 */
	@Inject
	public Sustitucion_operadorDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Sustitucion_operador o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_periodo_operadores());
			pp.setInt(i++, o.getId_personal_operador_sustituto());
			pp.setInt(i++, o.getId_personal_operador_sustituido());
			// A null date is bound as SQL NULL; a non-null java.util.Date is turned into
			// java.sql.Date from its millisecond value.
			pp.setDate(i++, o.getFecha_inicia_sustitucion() != null ? new java.sql.Date(o.getFecha_inicia_sustitucion().getTime()) : null );
			pp.setDate(i++, o.getFecha_termina_sustitucion() != null ? new java.sql.Date(o.getFecha_termina_sustitucion().getTime()) : null );
			// lastQuery is set before execution so that the catch block logs the statement that
			// failed.
			if(isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// key first holds the affected-row count and is replaced only if a generated-key row
			// exists.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Sustitucion_operador obj) {
		lastQuery = "";
		// find opens its own connection and resets lastQuery, and the full UPDATE text is assigned
		// afterwards.
		Sustitucion_operador original = find(obj);
		if (original != null) { 
			Sustitucion_operador o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_periodo_operadores());
				pp.setInt(i++, o.getId_personal_operador_sustituto());
				pp.setInt(i++, o.getId_personal_operador_sustituido());
				pp.setDate(i++, o.getFecha_inicia_sustitucion() != null ? new java.sql.Date(o.getFecha_inicia_sustitucion().getTime()) : null );
				pp.setDate(i++, o.getFecha_termina_sustitucion() != null ? new java.sql.Date(o.getFecha_termina_sustitucion().getTime()) : null );
				pp.setInt(i++, o.getId_sustitucion_operador());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On a completed update, the logged text is replaced with a diff-based UPDATE
					// against the row read before; it is empty when no field differed.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} 
		return -1;
	}

	@Override
	public int remove(Sustitucion_operador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_sustitucion_operador());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Sustitucion_operador find(Sustitucion_operador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_sustitucion_operador());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null; 
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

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
				// " WHERE " is inserted only when the criteria carry at least one value; otherwise
				// the criteria text is appended straight after the base SQL.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {  
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position from 1 in list order, so their order must match
					// the placeholders in the criteria text.
					for(Object value : cb.getValuesList()) { 
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();	
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery(); 
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list with index 1 and no current
				// join, so this DAO takes the first join as its own alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
				if (mm != null) {
					list.add(mm);
				}
			}
			return list; 
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Sustitucion_operador> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Sustitucion_operador o = null;
		List<Sustitucion_operador> list = new ArrayList<Sustitucion_operador>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();	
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Sustitucion_operador> findAll() {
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
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery(); 
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null; 
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Sustitucion_operador getEntityFromRS(ResultSet rs) throws SQLException {
		Sustitucion_operador o = null;
		if (rs != null) {
			o = new Sustitucion_operador();
			o.setId_sustitucion_operador(rs.getInt("id_sustitucion_operador"));
			o.setId_periodo_operadores(rs.getInt("id_periodo_operadores"));
			o.setId_personal_operador_sustituto(rs.getInt("id_personal_operador_sustituto"));
			o.setId_personal_operador_sustituido(rs.getInt("id_personal_operador_sustituido"));
			o.setFecha_inicia_sustitucion(rs.getDate("fecha_inicia_sustitucion"));
			o.setFecha_termina_sustitucion(rs.getDate("fecha_termina_sustitucion"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Sustitucion_operador o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			GenericDao dao = null;
			o = new Sustitucion_operador();
			o.setId_sustitucion_operador(rs.getInt(alias + ".id_sustitucion_operador") );
			// index is counted up once per column and passed down the chain, but columns here are
			// read by name rather than by index.
			index++;
			o.setId_periodo_operadores(rs.getInt(alias + ".id_periodo_operadores") );
			index++;
			o.setId_personal_operador_sustituto(rs.getInt(alias + ".id_personal_operador_sustituto") );
			index++;
			o.setId_personal_operador_sustituido(rs.getInt(alias + ".id_personal_operador_sustituido") );
			index++;
			o.setFecha_inicia_sustitucion(rs.getDate(alias + ".fecha_inicia_sustitucion") );
			index++;
			o.setFecha_termina_sustitucion(rs.getDate(alias + ".fecha_termina_sustitucion") );
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if ( j.getDao() == null) {
					// A join without a DAO class cannot be followed, so mapping stops with an
					// unchecked exception that findBy catches and logs.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j); 
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o); 
		} 
		return mc;
	}

	/**
	 * Builds UPDATE text listing only the columns whose values differ between before and after.
	 * For example, if only the end date changed, the result is SET fecha_termina_sustitucion = ?
	 * WHERE id_sustitucion_operador = ?, rendered with the new date and the id. It only produces
	 * log text and is never executed.
	 */
	private String getShortUpdate(Sustitucion_operador before, Sustitucion_operador after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp =  "UPDATE bitacorasinhouse.sustitucion_operador SET ";

		// Integer fields are compared by value with != because the getters return primitives.
		if (before.getId_sustitucion_operador() != after.getId_sustitucion_operador()) {
			temp += "id_sustitucion_operador = ?, ";
			lista.add(after.getId_sustitucion_operador());
		} 

		if (before.getId_periodo_operadores() != after.getId_periodo_operadores()) {
			temp += "id_periodo_operadores = ?, ";
			lista.add(after.getId_periodo_operadores());
		} 

		if (before.getId_personal_operador_sustituto() != after.getId_personal_operador_sustituto()) {
			temp += "id_personal_operador_sustituto = ?, ";
			lista.add(after.getId_personal_operador_sustituto());
		} 

		if (before.getId_personal_operador_sustituido() != after.getId_personal_operador_sustituido()) {
			temp += "id_personal_operador_sustituido = ?, ";
			lista.add(after.getId_personal_operador_sustituido());
		} 

		// The first branch covers a non-null old date that differs from the new one, including a
		// new null.
		if (before.getFecha_inicia_sustitucion() != null && !before.getFecha_inicia_sustitucion().equals(after.getFecha_inicia_sustitucion())) {
			temp += "fecha_inicia_sustitucion = ?, ";
			lista.add(after.getFecha_inicia_sustitucion());
		} else if (before.getFecha_inicia_sustitucion() != after.getFecha_inicia_sustitucion() && (before.getFecha_inicia_sustitucion() == null || after.getFecha_inicia_sustitucion() == null)) {
			temp += "fecha_inicia_sustitucion = ?, ";
			lista.add(after.getFecha_inicia_sustitucion());
		}

		if (before.getFecha_termina_sustitucion() != null && !before.getFecha_termina_sustitucion().equals(after.getFecha_termina_sustitucion())) {
			temp += "fecha_termina_sustitucion = ?, ";
			lista.add(after.getFecha_termina_sustitucion());
		} else if (before.getFecha_termina_sustitucion() != after.getFecha_termina_sustitucion() && (before.getFecha_termina_sustitucion() == null || after.getFecha_termina_sustitucion() == null)) {
			temp += "fecha_termina_sustitucion = ?, ";
			lista.add(after.getFecha_termina_sustitucion());
		}


		// If the text still equals the bare prefix, nothing changed. Otherwise the trailing ", "
		// is cut off before the WHERE clause is added.
		if (!temp.equals("UPDATE bitacorasinhouse.sustitucion_operador SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_sustitucion_operador = ?";
			lista.add(after.getId_sustitucion_operador());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Takes effect on later create calls made on this same instance.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
