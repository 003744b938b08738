/*
 * Reads and writes rows of the seminuevos.estatusmanual table for the server name injected at
 * construction. Each public method opens its own connection from persistencia, runs one prepared
 * statement and closes the result set, statement and connection in finally. SQL failures are
 * logged with the text in lastQuery and returned as -1 or null instead of being thrown. lastQuery
 * is state shared by all calls: most operations first reset it, then store their SQL with the
 * parameters filled in, so getLastQuery reports the latest call. Plain queries map rows with
 * getEntityFromRS, and join queries use getMapFromRS, which can hand the same row on to other
 * GenericDao instances.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Estatusmanual;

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
 * Implementing GenericDao lets other DAOs call getMapFromRS on this class while they walk a join
 * chain, and lets this class call theirs.
 */
public class EstatusmanualDao implements GenericDao<Estatusmanual> {

	/**
	 * Supplies a new connection for each call, and each method closes it in its finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect, bound through the Guice name given on the constructor.
	 */
	protected String server;
	/**
	 * Starts empty, and most methods reset it to "" before building their own statement text.
	 */
	protected String lastQuery = "";

	// Declaración de sentencias
	private static final String GET_COUNT
		= "SELECT COUNT(*) "
		+ "FROM seminuevos.estatusmanual";

	/**
	 * Has no WHERE clause so findBy can append either " WHERE " plus criteria or the raw criteria
	 * text.
	 */
	private static final String FIND_BY_BASE
		= "SELECT * "
		+ "FROM seminuevos.estatusmanual";

	/**
	 * Used by find when idestatusmanual is nonzero, or when both idunidad and idcarroceria are
	 * nonzero.
	 */
	private static final String FIND_BY_ID
	= "SELECT * " + "FROM seminuevos.estatusmanual "
	+ "WHERE idestatusmanual = ? ";
	
	/**
	 * Used by find when both idestatusmanual and idcarroceria are zero.
	 */
	private static final String FIND_BY_UNIDAD
		= "SELECT * " + "FROM seminuevos.estatusmanual "
		+ "WHERE idunidad = ? ";

	/**
	 * Used by find when idestatusmanual and idunidad are zero but idcarroceria is not.
	 */
	private static final String FIND_BY_CARROCERIA
		= "SELECT * " + "FROM seminuevos.estatusmanual "
		+ "WHERE idcarroceria = ? ";

	/**
	 * The leading null leaves the key to the database, and create reads it back through
	 * getGeneratedKeys; the eight placeholders are bound by create in the order of its setter
	 * calls.
	 */
	private static final String INSERT
		= "INSERT INTO seminuevos.estatusmanual VALUES (null,?,?,?,?,?,?,?,?)";

	/**
	 * Deletes a single row by key; used by removeunidad.
	 */
	private static final String DELETE
	= "DELETE FROM seminuevos.estatusmanual "
	+ "WHERE idestatusmanual = ? ";
	
	/**
	 * Used by remove when the object has a nonzero idunidad, and it can delete several rows.
	 */
	private static final String DELETE1
		= "DELETE FROM seminuevos.estatusmanual "
		+ "WHERE idunidad = ?";

	/**
	 * Used by remove when idunidad is zero.
	 */
	private static final String DELETE2
		= "DELETE FROM seminuevos.estatusmanual "
		+ "WHERE idcarroceria = ?";
	
	/**
	 * UPDATE1 and UPDATE2 set the same five columns and differ only in the key column, and neither
	 * one writes idtipounidad; edit uses this one when idunidad is nonzero.
	 */
	private static final String UPDATE1
	= "UPDATE seminuevos.estatusmanual SET "
	+ "idestatus = ?, "
	+ "fechaporparar = ?, "
	+ "idpersonal = ?, "
	+ "fechamod = ?, "
	+ "horamod = ? "
	+ "WHERE idunidad = ?";
	
	private static final String UPDATE2
	= "UPDATE seminuevos.estatusmanual SET "
	+ "idestatus = ?, "
	+ "fechaporparar = ?, "
	+ "idpersonal = ?, "
	+ "fechamod = ?, "
	+ "horamod = ? "
	+ "WHERE idcarroceria = ?";

	@Inject
	public EstatusmanualDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Call right after another method to get the statement text that method built.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key, or the affected row count if no key comes back, or -1 after a
	 * logged SQLException.
	 */
	public long create(Estatusmanual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		long key;
		Connection conn = this.persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			i = 1;
			pp.setInt(i++, o.getIdestatus());
			// A java.util.Date is wrapped as java.sql.Date for binding, and a null date is bound
			// as null.
			pp.setDate(i++, o.getFechaporparar() != null ? new java.sql.Date(o.getFechaporparar().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdtipounidad());
			
			// Zero stands for no unit and is bound as SQL NULL; e.g. idunidad 0 and idcarroceria
			// 42 bind NULL as the fifth value and 42 as the sixth.
			if (o.getIdunidad() == 0) {
				pp.setString(i++, null);
			} else {
				pp.setInt(i++, o.getIdunidad());
			}
			
			if (o.getIdcarroceria() == 0) {
				pp.setString(i++, null);
			} else {
				pp.setInt(i++, o.getIdcarroceria());
			}
			
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

			// Set before executing so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
			// key first holds the row count and is replaced below when the driver returns a
			// generated key.
			key = ps.executeUpdate();
				
			rs = ps.getGeneratedKeys();

			if(rs.next()) key = rs.getLong(1);

			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the current row through find first and returns -1 if none matches. It then updates by
	 * idunidad when that is nonzero, otherwise by idcarroceria, and returns the affected row
	 * count. find opens and closes its own connection before this method opens a second one.
	 */
	public int edit(Estatusmanual obj) {
		lastQuery = "";
		Estatusmanual original = find(obj);
		if (original == null) {
			return -1;
		}

		Estatusmanual o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int key;
		Connection conn = this.persistencia.connect(server);

		try {
			if (obj.getIdunidad() != 0) {
				ps = conn.prepareStatement(UPDATE1);
			} else {
				ps = conn.prepareStatement(UPDATE2);
			}
			PreparedParams pp = new PreparedParams(ps);
			i = 1;
			pp.setInt(i++, o.getIdestatus());
			pp.setDate(i++, o.getFechaporparar() != null ? new java.sql.Date(o.getFechaporparar().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			
			// Binds the same key column that chose UPDATE1 or UPDATE2 above, so the sixth
			// placeholder always matches the statement.
			pp.setInt(i++, obj.getIdunidad() != 0 ? o.getIdunidad() : o.getIdcarroceria());
			
			lastQuery = DBUtils.getQueryFromprepareStatement((obj.getIdunidad() != 0 ? UPDATE1 : UPDATE2), pp.getParamLIst()); 
			key = ps.executeUpdate();
			// executeUpdate returns a count of zero or more, so a completed update always replaces
			// lastQuery with the changed-columns text, which is "" when nothing differs.
			if (key >= 0) {
				lastQuery = this.getShortUpdate(original, o);
			}
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Deletes every row sharing the object's idunidad, or, when that is zero, every row with its
	 * idcarroceria. For example idunidad 0 and idcarroceria 7 runs DELETE2 with 7. Returns the
	 * number of rows removed or -1.
	 */
	public int remove(Estatusmanual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int key;
		Connection conn = this.persistencia.connect(server);

		try {
			i = 1;
			if (o.getIdunidad() != 0) {
				ps = conn.prepareStatement(DELETE1);
				PreparedParams pp = new PreparedParams(ps);
				pp.setInt(i++, o.getIdunidad());

				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE1, pp.getParamLIst());
			} else {
				ps = conn.prepareStatement(DELETE2);
				PreparedParams pp = new PreparedParams(ps);
				pp.setInt(i++, o.getIdcarroceria());

				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE2, pp.getParamLIst());
			}

			key = ps.executeUpdate();

			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Deletes by idestatusmanual alone and ignores idunidad and idcarroceria; returns rows removed
	 * or -1.
	 */
	public int removeunidad(Estatusmanual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int key;
		Connection conn = this.persistencia.connect(server);

		try {
			i = 1;
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++, o.getIdestatusmanual());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
		
			key = ps.executeUpdate();

			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Picks the lookup from the ids that are zero. With idestatusmanual 0, idunidad 5 and
	 * idcarroceria 9 neither zero test passes, so FIND_BY_ID runs with 0. With all three ids zero,
	 * the first branch looks up idunidad = 0. Only the first matching row is mapped, into a new
	 * object rather than the argument, and null means no row or a logged error.
	 */
	public Estatusmanual find(Estatusmanual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs= null;
		int i;
		Connection conn = this.persistencia.connect(server);

		try {
			if (o.getIdestatusmanual() == 0 && o.getIdcarroceria() == 0) {
				ps = conn.prepareStatement(FIND_BY_UNIDAD);
				PreparedParams pp = new PreparedParams(ps);
				i = 1;
				pp.setInt(i++, o.getIdunidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_UNIDAD, pp.getParamLIst());
			} else if (o.getIdestatusmanual() == 0 && o.getIdunidad() == 0) {
				ps = conn.prepareStatement(FIND_BY_CARROCERIA);
				PreparedParams pp = new PreparedParams(ps);
				i = 1;
				pp.setInt(i++, o.getIdcarroceria());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_CARROCERIA, pp.getParamLIst());
			} else {
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				i = 1;
				pp.setInt(i++, o.getIdestatusmanual());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			}

			rs = ps.executeQuery();
		
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns an empty list without touching the database when jb is null, and null after any
	 * logged exception, including a RuntimeException raised by the join chain.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		Connection conn = this.persistencia.connect(server);

		try {
			// " WHERE " is inserted only when the criteria carry values, otherwise the criteria
			// text is appended as it is.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so their order must match the placeholders
					// in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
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

			while(rs.next()) {
				// Each row gets a fresh iterator because getMapFromRS consumes joins from it while
				// recursing, and the first DAO starts at index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same query building as the join variant but over FIND_BY_BASE; null criteria select every
	 * row. No match gives an empty list, while a logged SQLException gives null.
	 */
	public List<Estatusmanual> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estatusmanual o = null;
		List<Estatusmanual> list = new ArrayList<Estatusmanual>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		Connection conn = this.persistencia.connect(server);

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

			i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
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

			while(rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Passes null criteria, so every row in the table is returned.
	 */
	public List<Estatusmanual> findAll() {
		return this.findBy(null);
	}

	/**
	 * query must select the count as its first column; the WHERE rule matches findBy. Returns 0
	 * when no row comes back and -1 on a logged error.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int rows = 0;
		Connection conn = this.persistencia.connect(server);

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

			i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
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

			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Asks the database server for its clock instead of the JVM clock, and leaves lastQuery
	 * untouched because it logs the literal SQL.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs= null;
		Connection conn = this.persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
		
			if (rs.next()) {
				// Timestamp extends java.util.Date, so it is returned without conversion.
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row under the cursor by column name, so the caller must already have called next.
	 * getInt turns SQL NULL into 0, which mirrors create writing a zero idunidad or idcarroceria
	 * as NULL.
	 */
	public Estatusmanual getEntityFromRS(ResultSet rs) throws SQLException {
		Estatusmanual o = null;

		if (rs != null) {
			o = new Estatusmanual();

			o.setIdestatusmanual(rs.getInt("idestatusmanual"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setFechaporparar(rs.getDate("fechaporparar"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdcarroceria(rs.getInt("idcarroceria"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		} else {
			return null;
		}
	}

	/**
	 * Takes its alias from actual when a caller passes one, otherwise from the next Join in the
	 * iterator, and reads each column as alias.column. When joins remain, it gets the next Join's
	 * DAO from the injector and passes the same iterator, index and that Join on, then adds its
	 * own row to the map that call returns. The last DAO in the chain creates the map. For
	 * example, with index 1 this method advances it to 10 before passing it on.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Estatusmanual o = null;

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

			o = new Estatusmanual();

			o.setIdestatusmanual(rs.getInt(alias + ".idestatusmanual"));
			// Columns here are read by name, and index is only advanced, once for each of the nine
			// columns, so the next DAO gets the running position.
			index++;
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			index++;
			o.setFechaporparar(rs.getDate(alias + ".fechaporparar"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setIdcarroceria(rs.getInt(alias + ".idcarroceria"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				// A Join without a DAO class stops the whole row; findBy's catch(Exception) logs
				// this and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					@SuppressWarnings({ "unchecked", "rawtypes" })
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());				
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				// No joins are left, so this DAO is the last in the chain and creates the empty
				// map that every earlier level fills.
				mc = new ModelMap(new HashMap<String, Object>());
			}

			// Each level adds its entity under its own alias as the recursion unwinds.
			mc.addModel(alias, o);
			return mc;
		} else {
			return null;
		}
	}

	// Genera el update con los elementos que fueron modificados o cadena vacía si no hay cambios
	private String getShortUpdate(Estatusmanual before, Estatusmanual after) throws SQLException {
		// Builds statement text only and never executes it; edit stores the result in lastQuery.
		// Integer columns are compared by value, one column at a time.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seminuevos.estatusmanual SET ";

		if (before.getIdestatusmanual() != after.getIdestatusmanual()) {
			temp += "idestatusmanual = ?, ";
			lista.add(after.getIdestatusmanual());
		}
		if (before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if (before.getFechaporparar() != after.getFechaporparar()) {
			temp += "fechaporparar = ?, ";
			lista.add(after.getFechaporparar());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getIdcarroceria() != after.getIdcarroceria()) {
			temp += "idcarroceria = ?, ";
			lista.add(after.getIdcarroceria());
		}
		// The first test handles a non-null before value with equals, and the else branch covers
		// exactly one side being null. Before null and after set adds the column, while both null
		// adds nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// When any column was added, the trailing ", " is cut off and the key is added as the last
		// parameter. For example, if only idestatus changes from 1 to 3, the text is SET idestatus
		// = ? WHERE idestatusmanual = ? with values [3, id].
		if (!temp.equals("UPDATE seminuevos.estatusmanual SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idestatusmanual = ?";
			lista.add(after.getIdestatusmanual());
			return DBUtils.getQueryFromprepareStatement(temp, lista); 
		} else {
			return "";
		}
	}

}
