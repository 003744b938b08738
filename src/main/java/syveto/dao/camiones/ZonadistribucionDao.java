/*
 * Reads and writes rows of the camiones.zonadistribucion table as Zonadistribucion objects over
 * plain JDBC. Each operation opens its own connection through persistencia for the injected server
 * name, binds parameters, runs one statement and closes everything in finally. Before executing,
 * most methods store the rendered SQL in lastQuery, which serves as log context and can be read
 * back by callers. Failures are logged and turned into -1 or null instead of being thrown. edit
 * calls find before updating. The join variant of findBy hands each row to getMapFromRS, which
 * recurses through the DAOs of a JoinBuilder to fill one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zonadistribucion;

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

public class ZonadistribucionDao implements GenericDao<Zonadistribucion> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the latest statement on this instance, with parameter values substituted; it
	 * is overwritten by every call, so it reflects only the most recent operation.
	 */
	protected String lastQuery = "";
	
	/**
	 * The server name comes from the Guice binding named "Server13" and is passed to
	 * persistencia.connect on every call, so no connection is held between operations.
	 */
	@Inject
	public ZonadistribucionDao(Persistencia persistencia,
			@Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.zonadistribucion";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.zonadistribucion";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.zonadistribucion WHERE idzona = ? ";
	
	/**
	 * Has no column list, so the seven placeholders fill the table's columns in its own order,
	 * which must match the order create binds: idzona, idoficina, nombre, estatus, idpersonal,
	 * fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO camiones.zonadistribucion VALUES (?,?,?,?,?,?,?)";


private static final String DELETE = "DELETE FROM camiones.zonadistribucion WHERE idzona = ? ";


/**
 * idzona is the seventh placeholder, so edit binds it last after the six SET values.
 */
private static final String UPDATE = "UPDATE camiones.zonadistribucion SET idoficina = ?, nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idzona = ?";


	
	/**
	 * Returns the affected-row count from executeUpdate (1 for one inserted row), not a generated
	 * key; returns -1 if the insert fails with SQLException.
	 */
	@Override
	public long create(Zonadistribucion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdzona());
			
			pp.setString(i++, o.getIdoficina());
			
			pp.setString(i++, o.getNombre());
			
			pp.setInt(i++, o.getEstatus());
			
			pp.setInt(i++, o.getIdpersonal());
			
			// java.util.Date values are converted to java.sql.Date through their epoch
			// milliseconds; a null date stays null.
			pp.setDate(i++, (o.getFechamod()!= null?new Date(o.getFechamod().getTime()):null));
			
			pp.setTime(i++, (o.getHoramod()!= null?new Time(o.getHoramod().getTime()):null));
			
			// Rendered before execution so that a failing insert is logged with the exact values
			// it tried to write.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks up the stored row by obj's idzona first; when none exists no UPDATE is issued and -1
	 * is returned, the same value as an SQL failure. Otherwise it returns the updated row count.
	 */
	@Override
	public int edit(Zonadistribucion obj) {
		lastQuery = "";
		Zonadistribucion original = find(obj);
		if (original != null) {
			Zonadistribucion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++, o.getIdoficina());
				
				pp.setString(i++, o.getNombre());
				
				pp.setInt(i++, o.getEstatus());
				
				pp.setInt(i++, o.getIdpersonal());
				
				pp.setDate(i++, (o.getFechamod()!= null?new Date(o.getFechamod().getTime()):null));
				
				pp.setTime(i++, (o.getHoramod()!= null?new Time(o.getHoramod().getTime()):null));
				
				//WHERE
				pp.setInt(i++, o.getIdzona());
			 
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// After a successful update lastQuery is replaced by getShortUpdate's text, which
				// names only the changed columns and becomes "" when nothing differed from the
				// stored row.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
						.currentThread().getStackTrace());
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
	 * Deletes by idzona alone; returns the number of rows removed, 0 when no row matched and -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Zonadistribucion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			//WHERE
			pp.setInt(i++, o.getIdzona());
		 
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the argument's idzona is used. The result is a new object built from the first matching
	 * row, or null when there is no match or the query fails.
	 */
	@Override
	public Zonadistribucion find(Zonadistribucion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			//WHERE 
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
		} finally {
			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * A null JoinBuilder yields an empty list without touching the database. A null return means
	 * an error, because every Exception is caught, including the RuntimeException thrown by
	 * getMapFromRS.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is inserted only when the criteria carry values; with no values the
			// criteria text is appended right after the base SQL, so any separator has to come
			// from that text.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
				}
			}
			// numero de parametro al cual se le va asignar el valor
			int i = 1;
			if (cb != null) {
				// si el valulist no es nulo significa que la consulta tiene
				// parametros para armar el prepareStament
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator over the joins is passed for each row, so alias assignment
				// starts from the first join again every time, beginning at index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant but against a plain SELECT * of the table. An
	 * empty list means no rows and null means an SQLException.
	 */
	@Override
	public List<Zonadistribucion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Zonadistribucion o = null;
		List<Zonadistribucion> list = new ArrayList<Zonadistribucion>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
				}
			}
			// numero de parametro al cual se le va asignar el valor
			int i = 1;
			if (cb != null) {
				// si el valulist no es nulo significa que la consulta tiene
				// parametros para armar el prepareStament
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Passing null criteria runs FIND_BY_BASE unchanged and returns every row.
	 */
	@Override
	public List<Zonadistribucion> findAll() {
		return findBy(null);
	}

	/**
	 * The caller supplies the base query and the criteria are appended as in findBy. The result is
	 * the first column of the first row, 0 when there is no row and -1 on SQLException.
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
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(),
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
			return -1;
		} finally {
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

	/**
	 * Reads the database clock rather than the JVM's; the returned Timestamp is a java.util.Date
	 * subclass. Returns null on failure or when no row comes back, and leaves lastQuery unchanged.
	 */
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread()
							.getStackTrace());
		} finally {			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is already on, using unqualified column names, so the caller must
	 * have called next. By JDBC rules, SQL NULL in an int column becomes 0.
	 */
	@Override
	public Zonadistribucion getEntityFromRS(ResultSet rs) throws SQLException {
		Zonadistribucion o = null;
        if (rs != null) {
            o = new Zonadistribucion();
            
            o.setIdzona(rs.getInt("idzona"));
            
            o.setIdoficina(rs.getString("idoficina"));
            
            o.setNombre(rs.getString("nombre"));
            
            o.setEstatus(rs.getInt("estatus"));
            
            o.setIdpersonal(rs.getInt("idpersonal"));
            
            o.setFechamod(rs.getDate("fechamod"));
            
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        }
        return null;
	}

	/**
	 * Each DAO in a join chain reads its own columns, qualified as alias.column, and then hands
	 * the same ResultSet and iterator to the next join's DAO. The deepest call creates the
	 * ModelMap and every level adds its model under its alias on the way back. Example: with joins
	 * [z, o], this DAO reads z.idzona and the other z columns, the DAO of o reads o's columns and
	 * creates the map, and this level then adds its object under z. index grows by 7 but columns
	 * are read by name.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Zonadistribucion o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is non-null when another DAO already took this join from the iterator; a
			// top-level call passes null, so the alias comes from the iterator's next entry.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Zonadistribucion();
			
			o.setIdzona(rs.getInt(alias + "." + "idzona"));
			index++;
            
			o.setIdoficina(rs.getString(alias + "." + "idoficina"));
			index++;
            
			o.setNombre(rs.getString(alias + "." + "nombre"));
			index++;
            
			o.setEstatus(rs.getInt(alias + "." + "estatus"));
			index++;
            
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
            
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
            
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;
            
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the mapping; findBy(cb, jb) catches this and
				// returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula "
							+ "al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only the columns whose values differ between before and after,
	 * for logging. Example: if only nombre changed, it renders "UPDATE camiones.zonadistribucion
	 * SET nombre = ? WHERE idzona = ?" with the new nombre and the id.
	 */
	private String getShortUpdate(Zonadistribucion before, Zonadistribucion after) 
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.zonadistribucion SET ";
		
// Because edit looks up before by after's idzona, these ids normally match and this column is
// rarely listed.
if (before.getIdzona()!= after.getIdzona()) {
temp += "idzona = ?, ";
lista.add(after.getIdzona());
}

// Requires the stored idoficina and nombre to be non-null, since equals is called on before's
// value.
if (!before.getIdoficina().equals(after.getIdoficina())) {
temp += "idoficina = ?, ";
lista.add(after.getIdoficina());
}

if (!before.getNombre().equals(after.getNombre())) {
temp += "nombre = ?, ";
lista.add(after.getNombre());
}

if (before.getEstatus()!= after.getEstatus()) {
temp += "estatus = ?, ";
lista.add(after.getEstatus());
}

if (before.getIdpersonal()!= after.getIdpersonal()) {
temp += "idpersonal = ?, ";
lista.add(after.getIdpersonal());
}

// The first branch covers a non-null before value that differs, including a null after value; the
// else branch covers a null before value with a non-null after value. When both are null the
// column is left out.
if (before.getFechamod() != null && 
						!before.getFechamod().equals(after.getFechamod())) {
temp += "fechamod = ?, ";
lista.add(after.getFechamod());
} else if (before.getFechamod() != after.getFechamod() && 
		(before.getFechamod() == null || after.getFechamod() == null)) {
temp += "fechamod = ?, ";
lista.add(after.getFechamod());
}

if (before.getHoramod() != null && 
						!before.getHoramod().equals(after.getHoramod())) {
temp += "horamod = ?, ";
lista.add(after.getHoramod());
} else if (before.getHoramod() != after.getHoramod() && 
		(before.getHoramod() == null || after.getHoramod() == null)) {
temp += "horamod = ?, ";
lista.add(after.getHoramod());
}

		// Dropping the last two characters removes the trailing ", ". If no column was added, ""
		// is returned instead of a statement with nothing to set.
		if (!temp.equals("UPDATE camiones.zonadistribucion SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idzona = ?";
			//WHERE
			lista.add(after.getIdzona());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);

			
		}
		return "";
	}
}
