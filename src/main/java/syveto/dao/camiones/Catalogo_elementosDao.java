/*
 * Reads and writes rows of the camiones.catalogo_elementos table for Catalogo_elementos objects,
 * and builds joined result maps when several DAOs are chained. Each public method opens its own
 * connection from Persistencia to the injected server, prepares and runs one statement, and closes
 * the result set, statement and connection in a finally block. The per-instance lastQuery field is
 * shared by all methods: each call resets it and stores the statement with its values filled in,
 * for error logs and for callers of getLastQuery. edit first calls find to load the stored row,
 * then replaces lastQuery with an UPDATE listing only the changed fields.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_elementos;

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

@SuppressWarnings("CallToThreadDumpStack")
public class Catalogo_elementosDao implements GenericDao<Catalogo_elementos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the readable text of the statement from the most recent call on this instance; it
	 * stays empty after an edit that changed no field, because getShortUpdate returns "" then.
	 */
	protected String lastQuery = "";
	
	private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_elementos";
	private final static String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_elementos";
	private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE id_catalogo_elementos = ? ";
	/**
	 * The leading null lets the database assign the key, and the six placeholders have no column
	 * list, so the parameter order in create must match the table's column order after the id.
	 */
	private final static String INSERT = "INSERT INTO camiones.catalogo_elementos VALUES (null,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM camiones.catalogo_elementos WHERE id_catalogo_elementos = ? ";
	private final static String UPDATE = "UPDATE camiones.catalogo_elementos SET nombre_elemento = ?, tipo = ?, estatus = ?, idpersonal = ?, "
			+ "fecha = ?, hora = ? WHERE id_catalogo_elementos = ?";

	/**
	 * Guice supplies the connection source and the server name bound as Server13; every statement
	 * in this class goes to that server.
	 */
	@Inject
	public Catalogo_elementosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	 * Returns the generated id, or -1 on SQLException; key first holds the affected row count, so
	 * if the driver returns no generated key the caller gets that count, e.g. 1, instead of an id.
	 */
	@Override
	public long create(Catalogo_elementos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre_elemento());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
			// epoch milliseconds; a null field is passed on as null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

			// Set before executing so the log in the catch block shows the failing statement with
			// its values.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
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
	 * Updates by id and returns the number of rows changed; if find returns null, because no row
	 * has that id or the lookup failed, it returns -1 without sending an UPDATE.
	 */
	@Override
	public int edit(Catalogo_elementos obj) {
		this.lastQuery = "";
		Catalogo_elementos original = this.find(obj);
		if (original != null) {
			Catalogo_elementos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre_elemento());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getId_catalogo_elementos());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so each successful update swaps
				// the full statement for the changed-fields-only version.
				if (key >= 0) {
					this.lastQuery = this.getShortUpdate(original, o);
				}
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
		return -1;
	}

	/**
	 * Deletes by id only; returns the number of rows removed, 0 when no row matched, or -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Catalogo_elementos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt( i++, o.getId_catalogo_elementos() );
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Only the id of the argument is used; a new object is built from the row, and null is
	 * returned both when no row matches and when the query fails.
	 */
	@Override
	public Catalogo_elementos find(Catalogo_elementos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt( i++, o.getId_catalogo_elementos() );
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();

			if (rs.next()) {
				o = this.getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Returns an empty list when jb is null and null when any exception occurs, so callers can
	 * tell the two apart.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if( jb == null ){
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// WHERE is added only when the criteria carry values; otherwise the criteria text is
			// appended as is, so a builder with no values must supply its own leading text or be
			// empty.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list starting at index 1, so the
				// chain of getMapFromRS calls begins again with the first Join.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Catalogo_elementos> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Catalogo_elementos o = null;
		List<Catalogo_elementos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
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
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Catalogo_elementos> findAll() {
		return this.findBy(null);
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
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
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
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
			java.util.Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Catalogo_elementos getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogo_elementos o = null;
		if (rs != null) {

			o = new Catalogo_elementos();
			o.setId_catalogo_elementos(rs.getInt("id_catalogo_elementos"));
			o.setNombre_elemento(rs.getString("nombre_elemento"));
			o.setTipo(rs.getInt("tipo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogo_elementos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogo_elementos();
			o.setId_catalogo_elementos(rs.getInt(alias + ".id_catalogo_elementos"));
			// index grows by one per column read, seven in all, and is handed to the next DAO in
			// the chain even though the reads here use column labels.
			index++;
			o.setNombre_elemento(rs.getString(alias + ".nombre_elemento"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			// With another Join left, its DAO is fetched from the injector and recurses; the last
			// DAO creates the map, and each level adds its own model on the way back, so joins [a,
			// b] yield b's model then a's.
			if (join.hasNext()) {
				Join j = join.next();
				// The RuntimeException is caught by the join version of findBy, which logs it and
				// returns null.
				if( j.getDao() == null ){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap( new HashMap<>() );
			}
			mc.addModel( alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE containing only the fields that differ between the stored row and
	 * the new values; with only tipo changed from 2 to 3 on id 7 it renders SET tipo = 3 WHERE
	 * id_catalogo_elementos = 7.
	 */
	private String getShortUpdate(Catalogo_elementos before, Catalogo_elementos after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.catalogo_elementos SET ";
				
		if( before.getId_catalogo_elementos() != after.getId_catalogo_elementos() ){
			temp += "id_catalogo_elementos = ?, ";
			lista.add(after.getId_catalogo_elementos());
		}
		if( !before.getNombre_elemento().equals(after.getNombre_elemento()) ){
			temp += "nombre_elemento = ?, ";
			lista.add(after.getNombre_elemento());
		}
		if( before.getTipo() != after.getTipo() ){
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if( before.getEstatus() != after.getEstatus() ){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if( before.getIdpersonal() != after.getIdpersonal() ){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first test catches a non-null stored date that differs, including a new null; the
		// second catches a null stored date that gets a value; both null counts as no change.
		if( ((before.getFecha()!= null) && !before.getFecha().equals(after.getFecha())) ){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if( before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null ) ){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if( ((before.getHora()!= null) && !before.getHora().equals(after.getHora())) ){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if( before.getHora() != after.getHora() && ( before.getHora() == null || after.getHora() == null ) ){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		
		// When nothing differs, the text is unchanged and "" is returned, so lastQuery ends up
		// empty after a no-op edit.
		if( !temp.equals("UPDATE camiones.catalogo_elementos SET ") ){
			// drop the trailing ", " before appending the WHERE clause
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_catalogo_elementos = ?";
			lista.add(after.getId_catalogo_elementos());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
		
	}

}
