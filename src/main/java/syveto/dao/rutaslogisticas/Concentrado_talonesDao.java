/*
 * Reads and writes rows of rutaslogisticas.concentrado_talones over JDBC, mapping each row to a
 * Concentrado_talones with the six columns id, folio, estatus, id_personal, id_oficina and
 * fecha_mod. Every public database operation opens its own connection from Persistencia for the
 * injected server name and closes statement, result set and connection in a finally block, so no
 * JDBC resources are kept between calls. Before executing, each operation records its statement,
 * with parameters filled in, into lastQuery, which the SQLException logs and getLastQuery expose.
 * Failures are logged and turned into -1 or null instead of being thrown. Joined queries are
 * mapped by getMapFromRS, which hands each further join to the DAO class that join names.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Concentrado_talones;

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

public class Concentrado_talonesDao implements GenericDao<Concentrado_talones> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its values filled in; each operation clears it first,
	 * and a successful edit replaces it with only the changed columns.
	 */
	protected String lastQuery = "";
	
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; the flag stays set on this
	 * instance for every later create until setIGNORE changes it.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT
		= "SELECT COUNT(*) FROM rutaslogisticas.concentrado_talones";
	private static final String FIND_BY_BASE
		= "SELECT * FROM rutaslogisticas.concentrado_talones";
	private static final String FIND_BY_ID
		= "SELECT * FROM rutaslogisticas.concentrado_talones WHERE id = ? ";
	/**
	 * The five placeholders follow the table's column order after id, which receives null; create
	 * binds them in that same order, so adding a column means changing both.
	 */
	private static final String INSERT
		= "INSERT INTO rutaslogisticas.concentrado_talones VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE
		= "INSERT IGNORE INTO rutaslogisticas.concentrado_talones VALUES (null,?,?,?,?,?)";
	private static final String DELETE
		= "DELETE FROM rutaslogisticas.concentrado_talones WHERE id = ? ";
	/**
	 * id is bound last, as the sixth parameter, after the five updated columns.
	 */
	private static final String UPDATE
		= "UPDATE rutaslogisticas.concentrado_talones SET folio = ?, estatus = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";

	@Inject
	public Concentrado_talonesDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the key read from getGeneratedKeys when that result has a row, otherwise the
	 * affected row count from executeUpdate, or -1 after a logged SQLException.
	 */
	@Override
	public long create(Concentrado_talones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		long key;
		
		Connection conn = persistencia.connect(server);

		try {
			if (this.isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			
			PreparedParams pp = new PreparedParams(ps);
			i = 1;	
			pp.setString(i++, o.getFolio());		
			pp.setInt(i++, o.getEstatus());		
			pp.setInt(i++, o.getId_personal());		
			pp.setString(i++, o.getId_oficina());		
			// A null fecha_mod is bound as SQL NULL; otherwise the Date is converted to a
			// Timestamp with the same milliseconds.
			pp.setTimestamp(i++, o.getFecha_mod()!=null?new Timestamp(o.getFecha_mod().getTime()):null);
			
			if (this.isIGNORE()) {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
		
			// key holds the row count until a generated key replaces it, so the count is what gets
			// returned if the keys result set is empty.
			key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();

			if (rs.next()) {
				key = rs.getLong(1);
			}

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	/**
	 * Looks up the stored row by id first; if none exists nothing is updated and -1 is returned.
	 * All five columns are written from obj whether changed or not; the fetched original serves
	 * only to build the log text.
	 */
	@Override
	public int edit(Concentrado_talones obj) {		
		lastQuery = "";
		
		Concentrado_talones original = find(obj);
		
		Concentrado_talones o;
		
		if (original != null) {
			o = obj;
		} else {
			return -1;
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		
		Connection conn = persistencia.connect(server);
		
		try {		
			ps = conn.prepareStatement(UPDATE);
			
			PreparedParams pp = new PreparedParams(ps);
			i = 1;	
			pp.setString(i++, o.getFolio());		
			pp.setInt(i++, o.getEstatus());		
			pp.setInt(i++, o.getId_personal());		
			pp.setString(i++, o.getId_oficina());		
			pp.setTimestamp(i++, o.getFecha_mod()!=null?new Timestamp(o.getFecha_mod().getTime()):null);
			pp.setInt(i++, o.getId());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			// executeUpdate returns a non-negative count, so after a successful update lastQuery
			// becomes the changed-columns statement from getShortUpdate, which is empty when no
			// field differs.
			if (key >= 0) {
				lastQuery = this.getShortUpdate(original, o);
			}

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}

	/**
	 * Deletes by id only; returns the number of rows removed, 0 when no row has that id, or -1
	 * after a logged SQLException.
	 */
	@Override
	public int remove(Concentrado_talones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			i = 1;	
			pp.setInt(i++, o.getId());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);			
		}
		
		return -1;
	}

	/**
	 * Only o.getId() is used as the key; a new entity built from the matching row is returned, or
	 * null when no row matches or the query fails.
	 */
	@Override
	public Concentrado_talones find(Concentrado_talones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			
			PreparedParams pp = new PreparedParams(ps);
			i = 1;	
			pp.setInt(i++, o.getId());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {		
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}

	/**
	 * The SELECT comes from jb.toString(), and each row is mapped by getMapFromRS starting at
	 * index 1 with a fresh iterator over the join list, so every row yields one ModelMap holding
	 * one model per join alias. A null jb gives an empty list without touching the database; any
	 * exception, including the RuntimeException for a join without a DAO class, is logged and null
	 * is returned.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
	
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		
		Connection conn = persistencia.connect(server);
		
		try {
			// Criteria with a non-empty values list are joined with " WHERE "; otherwise the
			// criteria text is appended as-is, so it must supply its own leading space and clause.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
			} else {			
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to placeholders 1, 2, 3 and so on, so the
					// list order must match the placeholder order in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
						jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}				
			} else {
				this.lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();

			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
				
		return null;
	}
	
	/**
	 * Same WHERE assembly as the join variant but over the whole table, mapping each row with
	 * getEntityFromRS; for example, prepared text "estatus = ?" with values [5] runs the base
	 * SELECT followed by " WHERE estatus = ?" with 5 bound.
	 */
	@Override
	public List<Concentrado_talones> findBy (CriteriaBuilder cb) {
		lastQuery = "";
		Concentrado_talones o = null;
		List<Concentrado_talones> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			int i;

			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
			} else {			
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
						FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}
	
	@Override
	public List<Concentrado_talones> findAll() {		
		return findBy(null);
	}

	/**
	 * Criteria are appended to query exactly as in findBy, so query should carry no WHERE of its
	 * own; the first column of the first row is returned, 0 when there is no row, -1 after a
	 * logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int rows = 0;
		
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {				
				ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
						query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Takes the time from the database server rather than this JVM; returns null if no row comes
	 * back or the query fails.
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}
		
		return null;
	}

	/**
	 * Reads the row the cursor is already on by unqualified column names, so callers must call
	 * next() first; a null result set yields null.
	 */
	@Override
	public Concentrado_talones getEntityFromRS(ResultSet rs) throws SQLException {
		Concentrado_talones o = null;
		if (rs != null) {
			o = new Concentrado_talones();
			o.setId(rs.getInt("id"));
			o.setFolio(rs.getString("folio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setId_oficina(rs.getString("id_oficina"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));

			return o;
		}
		return null;
	}
	
	/**
	 * Builds one row's ModelMap recursively: with actual null it takes the first join's alias,
	 * otherwise actual's, and reads the six columns qualified by that alias, such as "t.folio" for
	 * alias t. If joins remain, the next join's DAO is obtained from the injector and continues on
	 * the same row and iterator; the innermost call creates the empty ModelMap, and each level
	 * adds its model under its alias on the way back. index grows by six per level, so a second
	 * join starts at 7, though columns here are read by name.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
		InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Concentrado_talones o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Concentrado_talones();
			o.setId(rs.getInt(alias+".id"));
			index++;			
			o.setFolio(rs.getString(alias+".folio"));
			index++;			
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;			
			o.setId_personal(rs.getInt(alias+".id_personal"));
			index++;			
			o.setId_oficina(rs.getString(alias+".id_oficina"));
			index++;			
			o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));
			index++;			

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {	
					// A join with no DAO class cannot be mapped, so the whole row fails with this
					// exception.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE text listing only the columns that differ between before and after, filled
	 * in by DBUtils and used only as log text. If only folio changed from "A1" to "A2" on id 7,
	 * the result is SET folio = ? WHERE id = ? filled with "A2" and 7; with no differences it
	 * returns "".
	 */
	private String getShortUpdate(Concentrado_talones before, Concentrado_talones after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE rutaslogisticas.concentrado_talones SET ";
		
		if (before.getId() != after.getId()) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if (!before.getFolio().equals(after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getId_personal() != after.getId_personal()) {
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		if (!before.getId_oficina().equals(after.getId_oficina())) {
			temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		// Together the two branches flag fecha_mod when a non-null value changes or becomes null,
		// and when a null value becomes non-null; two nulls count as unchanged.
		if (before.getFecha_mod() != null &&!before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if (before.getFecha_mod()!=after.getFecha_mod() && (before.getFecha_mod()==null || after.getFecha_mod()==null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}

		if (!temp.equals("UPDATE rutaslogisticas.concentrado_talones SET ")) {
			// Drops the trailing ", " left by the last added column before appending the WHERE
			// clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
	
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
