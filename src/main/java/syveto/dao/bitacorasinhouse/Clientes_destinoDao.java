/*
 * Reads and writes rows of the bitacorasinhouse.clientes_destino table as Clientes_destino objects
 * through plain JDBC. Each public operation opens its own connection from Persistencia for the
 * injected server name, prepares a statement, stores a readable form of the SQL in lastQuery, runs
 * it, and closes the result set, statement and connection in finally. Failures are logged together
 * with lastQuery instead of being thrown, so callers get -1 or null back. The findBy overload with
 * a JoinBuilder builds one ModelMap per row by chaining getMapFromRS through the DAO of each
 * joined alias, and edit reads the stored row first so it can replace lastQuery with an UPDATE
 * naming only the changed columns.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Clientes_destino;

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

public class Clientes_destinoDao implements GenericDao<Clientes_destino> {

	protected Persistencia	persistencia;
	protected String		server;
	
	/**
	 * Text of the most recent statement with its parameter values filled in, used in error logs
	 * and exposed by getLastQuery; most operations reset it to "" on entry, but getCurrentDate
	 * leaves it untouched.
	 */
	protected String		lastQuery	= "";
	
	/**
	 * When true, create runs INSERT_IGNORE instead of INSERT; the constructor sets it to false and
	 * only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;

	/* **********************************************************
	 * SQL
	 * ********************************************************** */

	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.clientes_destino";

	/**
	 * Base SELECT for findBy(cb); the criteria text is appended to it, with or without a WHERE
	 * depending on the criteria values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.clientes_destino";

	private static final String FIND_BY_ID = 
		"SELECT " +
			"* " +
		"FROM bitacorasinhouse.clientes_destino " +
		"WHERE id_cliente_destino = ? ";

	/**
	 * Positional VALUES list, so the table's column order must match: the leading null fills the
	 * first column, whose generated value create reads back, and the eight placeholders are bound
	 * in create in the order of the remaining columns.
	 */
	private static final String INSERT = 
		"INSERT INTO bitacorasinhouse.clientes_destino " +
			"VALUES " +
			"(" +
					"null,?,?,?,?,?,?,?,?" +
			")";


	// Insert ignore
	
	private static final String INSERT_IGNORE = 
	"INSERT IGNORE INTO bitacorasinhouse.clientes_destino " +
		"VALUES " +
		"(" +
				"null,?,?,?,?,?,?,?,?" +
		")";

	/**
	 * Deletes by primary key only; every other field of the passed object is ignored.
	 */
	private static final String DELETE = 
		"DELETE " +
		"FROM bitacorasinhouse.clientes_destino " +
		"WHERE id_cliente_destino = ? ";

	/**
	 * Nine placeholders: the same eight columns as INSERT in the same order, then the key in the
	 * WHERE clause, matching the binding order in edit.
	 */
	private static final String UPDATE = 
		"UPDATE bitacorasinhouse.clientes_destino SET " +
		"id_cliente_inhouse = ?, id_ciudad = ?, razon_social = ?, estatus = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ?, estatus_activo = ? " +
		"WHERE id_cliente_destino = ?";

	/**
	 * Guice supplies both arguments; the "Server23" string is the name every method passes to
	 * persistencia.connect.
	 */
	@Inject
	public Clientes_destinoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Clientes_destino o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getId_cliente_inhouse());
			pp.setInt(i++, o.getId_ciudad());
			pp.setString(i++, o.getRazon_social());
			pp.setInt(i++, o.getEstatus());
			// The date and time fields are converted to their java.sql types from their
			// millisecond value; a null field is bound as SQL NULL.
			pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
			pp.setInt(i++, o.getId_personal_mod());
			pp.setInt(i++, o.getEstatus_activo());

			if(isIGNORE()) {
				// lastQuery is built before executing so that a failing insert is logged with the
				// statement that caused it.
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}

			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		return -1;
	};

	@Override
	public int edit(Clientes_destino obj) {
		this.lastQuery = "";
		Clientes_destino original = this.find(obj);
		if ( original != null ) {
			Clientes_destino o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_cliente_inhouse());
				pp.setInt(i++, o.getId_ciudad());
				pp.setString(i++, o.getRazon_social());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
				pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
				pp.setInt(i++, o.getId_personal_mod());
				pp.setInt(i++, o.getEstatus_activo());
				pp.setInt(i++, o.getId_cliente_destino());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced with the shorter statement from
				// getShortUpdate, which is "" when no column differs from the stored row.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);	
				}
				return key;
			} catch (SQLException ex ) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close( rs );
				DBUtils.close( ps );
				DBUtils.close( conn );
			}
		}
		return -1;
	};

	@Override
	public int remove(Clientes_destino o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_cliente_destino());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close( rs );
			DBUtils.close( ps );
			DBUtils.close( conn );
		}
		return -1;
	};	

	@Override
	public Clientes_destino find(Clientes_destino o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getId_cliente_destino());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch ( SQLException ex ) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	};

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// Se crea un query preparado con los posibles filtros
			// para la consulta, en caso de tener filtros, de lo
			// contrario solo se ejecuta la consulta base
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With criteria values present, " WHERE " is placed before the criteria; with a
				// null or empty value list, the criteria text is appended directly, so it must
				// carry its own leading space and keywords. Example: values [3] and criteria
				// "id_ciudad = ?" give "... WHERE id_ciudad = ?".
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			// Si existen parametros para la consulta se insertan y se arma el String
			// de la consulta (con propositos de debug para los desarrolladores).
			// De lo contrario solo se asigna la base de la consulta.
			int i = 1;
			if(cb!= null) {
				if (cb.getValuesList() != null) {
					// Values are bound from index 1 in list order, so the list must follow the
					// order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			int index = 1;
			while (rs.next()) {
				// Se inicia llenado de clases recursivamente
				mm = getMapFromRS(rs, index, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return list;
	}

	@Override
	public List<Clientes_destino> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Clientes_destino o = null;
		List<Clientes_destino> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// Se crea un query preparado con los posibles filtros
			// para la consulta, en caso de tener filtros, de lo
			// contrario solo se ejecuta la consulta base
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			// Si existen parametros para la consulta se insertan y se arma el String
			// de la consulta (con propositos de debug para los desarrolladores).
			// De lo contrario solo se asigna la base de la consulta.
			int i = 1;
			if(cb!= null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return list;
	}

	@Override
	public List<Clientes_destino> findAll() {
		// A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter, returning the whole
		// table.
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {
			// Se crea un query preparado con los posibles filtros
			// para la consulta, en caso de tener filtros, de lo
			// contrario solo se ejecuta la consulta base
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			// Si existen parametros para la consulta se insertan y se arma el String
			// de la consulta (con propositos de debug para los desarrolladores).
			// De lo contrario solo se asigna la base de la consulta.
			int i = 1;
			if(cb!= null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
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
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts over this table by supplying GET_COUNT as the base query.
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if ( rs.next() ) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch ( SQLException ex ) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
		return null;
	}

	// Dado un RS, regresa un objeto con todos las propiedades
	// con una sola tabla, sin JOINS
	@Override
	public Clientes_destino getEntityFromRS(ResultSet rs) throws SQLException  {
		Clientes_destino o = null;
		if( rs != null ) {
			o = new Clientes_destino();
			o.setId_cliente_destino(rs.getInt("id_cliente_destino"));
			o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
			o.setId_ciudad(rs.getInt("id_ciudad"));
			o.setRazon_social(rs.getString("razon_social"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setId_personal_mod(rs.getInt("id_personal_mod"));
			o.setEstatus_activo(rs.getInt("estatus_activo"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,  InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clientes_destino o = null;
		if( rs != null  && join != null) {
			// Sacar el .alias
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Clientes_destino();
			o.setId_cliente_destino(rs.getInt(alias + ".id_cliente_destino")); index++;
			o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse")); index++;
			o.setId_ciudad(rs.getInt(alias + ".id_ciudad")); index++;
			o.setRazon_social(rs.getString(alias + ".razon_social")); index++;
			o.setEstatus(rs.getInt(alias + ".estatus")); index++;
			o.setFecha_mod(rs.getDate(alias + ".fecha_mod")); index++;
			o.setHora_mod(rs.getTime(alias + ".hora_mod")); index++;
			o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod")); index++;
			o.setEstatus_activo(rs.getInt(alias + ".estatus_activo")); index++;

			/* Ocupa del objeto join para obtener el resto de los objetos recursivamente */
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// A join without a DAO class stops mapping; in findBy with a JoinBuilder this
					// exception is caught, logged, and the whole call returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				/* Caso base de recursion donde no mas niveles de profundidad de JOIN */
				mc = new ModelMap(new HashMap());
			}
			// Se añade elemento al mapa de modelos
			mc.addModel(alias, o);
		}
		return mc;
	}

	/*
	 * Get Query
	 */
	private String getShortUpdate(Clientes_destino before, Clientes_destino after) throws SQLException {
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE bitacorasinhouse.clientes_destino SET ";
		if(before.getId_cliente_destino() != after.getId_cliente_destino()) {
			temp += "id_cliente_destino = ?, ";
			lista.add(after.getId_cliente_destino());
		}
		if(before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
			temp += "id_cliente_inhouse = ?, ";
			lista.add(after.getId_cliente_inhouse());
		}
		if(before.getId_ciudad() != after.getId_ciudad()) {
			temp += "id_ciudad = ?, ";
			lista.add(after.getId_ciudad());
		}
		if(!before.getRazon_social().equals(after.getRazon_social())) {
			temp += "razon_social = ?, ";
			lista.add(after.getRazon_social());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch catches a non-null old date that differs, including one cleared to
		// null; the else-if catches a null old date that became non-null. Two nulls match neither
		// branch.
		if( ( before.getFecha_mod() != null ) && ( ! before.getFecha_mod().equals(after.getFecha_mod()) ) ) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if ( ( before.getFecha_mod() != after.getFecha_mod() ) && ( before.getFecha_mod() == null || after.getFecha_mod() == null) ) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if( ( before.getHora_mod() != null ) && ( ! before.getHora_mod().equals(after.getHora_mod()) ) ) {
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		} else if ( ( before.getHora_mod() != after.getHora_mod() ) && ( before.getHora_mod() == null || after.getHora_mod() == null) ) {
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if(before.getId_personal_mod() != after.getId_personal_mod()) {
			temp += "id_personal_mod = ?, ";
			lista.add(after.getId_personal_mod());
		}
		if(before.getEstatus_activo() != after.getEstatus_activo()) {
			temp += "estatus_activo = ?, ";
			lista.add(after.getEstatus_activo());
		}
		// If the SET text is unchanged, no column differed and "" is returned instead of an
		// invalid statement.
		if(!temp.equals("UPDATE bitacorasinhouse.clientes_destino SET ")) {
			// Borrar la ultima coma
			temp = temp.substring(0, temp.length() - 2);
			// Agregar el where
			temp += " WHERE id_cliente_destino = ?";
			lista.add(after.getId_cliente_destino());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
	

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The flag stays set on this instance, so it affects every later create call until it is
	 * reset.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

	
}
