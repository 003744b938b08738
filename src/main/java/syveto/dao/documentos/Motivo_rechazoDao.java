/*
 * Data access for the documentos.motivo_rechazo table over JDBC: inserts, updates, deletes,
 * lookups by id or by criteria, row counts and reading the database clock. Each call opens its own
 * connection from Persistencia for the configured server and closes the statement, result set and
 * connection in finally. Most methods first clear lastQuery and then store the SQL with its
 * parameters filled in, so it can be logged when a SQLException is caught or read later through
 * getLastQuery; on failure they return -1 or null. edit calls find to load the stored row, and
 * after updating it replaces lastQuery with a statement that lists only the changed columns. The
 * join variant of findBy maps each row by chaining getMapFromRS calls across the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Motivo_rechazo;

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
 * The instance keeps lastQuery and IGNORE between calls, so calls made one after another on the
 * same instance share them.
 */
public class Motivo_rechazoDao implements GenericDao<Motivo_rechazo> {

	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call, injected from the binding named
	 * "Server13".
	 */
	protected String server;
	/**
	 * Text of the most recent statement. getCurrentDate leaves it unchanged, and edit overwrites
	 * what find stored in it.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create runs INSERT IGNORE instead of INSERT.
	 */
	protected boolean IGNORE = false;

	@Inject
	public Motivo_rechazoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
        IGNORE = false;
	}

	/**
	 * Read this after a call to see the SQL that call built; the next call on this instance
	 * replaces it.
	 */
	public String getLastQuery() {
		return this.lastQuery;
	}

    /**
     * Default base query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.motivo_rechazo";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.motivo_rechazo";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.motivo_rechazo WHERE id_motivo_rechazo = ? ";
    /**
     * The key column gets null so the database assigns it. create binds the four placeholders as
     * nombre, id_personal_mod, fecha_mod, hora_mod, and this positional VALUES list must match the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO documentos.motivo_rechazo VALUES (null,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.motivo_rechazo VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.motivo_rechazo WHERE id_motivo_rechazo = ? ";
    /**
     * The id is bound fifth, after the four SET values, to pick the row.
     */
    private static final String UPDATE = "UPDATE documentos.motivo_rechazo SET nombre = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_motivo_rechazo = ?";

	/**
	 * Crea un Motivo_rechazo a partir de un JDBC.
	 * @param o
	 * @return > 0 -> Kew primaria en caso de insercion exitosa.  <b>-1</b> -> Caso de error
	 */
	@Override
	public long create(Motivo_rechazo o) {
		// Cleared first so an early failure doesn't leave the previous call's query behind.
		lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);

		try {
			if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			// PreparedParams sets each value on ps and records it, so getParamLIst can render the
			// statement text.
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getId_personal_mod());
			// The java.util.Date is turned into a java.sql.Date through its epoch milliseconds. A
			// null date binds as null, and the time on the next line is handled the same way.
			pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);

			// The text is rendered before execution so that the catch block can log the exact
			// statement that failed.
			if (isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count and is replaced by the generated key when one
			// is returned. For example, one row inserted with id 42 gives 42. If no key row comes
			// back, the count itself is returned, such as 0.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only when a SQLException was caught.
		return -1;
	}

	/**
	 * Actualiza el Motivo_rechazo proporcionado.
	 * Encuentra los datos del Motivo_rechazo original, si encuentra el motivo_rechazo llama a los algoritmos de acualización.
	 * Guarda las sentencias de update del objeto recibido como parámetro. Si se logra la actualización guarda un update corto.
	 * @param obj
	 * @return <b>-1</b> error del sistema o no se encontró, <b>0</b> no se actualizó, <b>>0</b> éxito
	 */
	@Override
	public int edit(Motivo_rechazo obj) {
		lastQuery = "";
        // find resets lastQuery and returns a new object read from the database. The caller's obj
        // is not replaced. If no row has this id, no update runs and -1 is returned.
        Motivo_rechazo original = find(obj);
        if (original != null) {
            Motivo_rechazo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = null;
            conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getId_personal_mod());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_motivo_rechazo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate gives a non-negative count, so lastQuery becomes the short update
                // after any completed update, even one that matched 0 rows.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both "no stored row with this id" and a SQL error.
        return -1;
	}

	@Override
	public int remove(Motivo_rechazo o) {
		lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_motivo_rechazo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Encuentra al Motivo_rechazo en la base de datos y regresa un objeto con todas sus propiedades.
	 * @param o Ocupa tener el valor de su propiedad id_motivo_rechazo
	 * @return Motivo_rechazo si lo encuentra, null si no.
	 */
	@Override
	public Motivo_rechazo find(Motivo_rechazo o) {
		lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_motivo_rechazo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read. If there is no row, o becomes null and null is returned.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Ejecuta una consulta con <b>find</b> usando los criterios establecidos en los parametros. El objeto regresado es el mapeo de la tabla que está involucrada en la consulta. Al utilizar esta clase en una consulta de find, regresa sus propiedades.
	 * @param cb
	 * @return Lista de MOdelMap:  key-&gt;Nombre de la clase-tabla  value-&gt;Clase invocada con sus propiedades correspondientes. En la lista no vienen los valores nulos
	 */
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, while a failure gives null, so callers can tell
		// the two apart.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are bound values. Otherwise the criteria
				// text is appended directly and must carry its own leading space and keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound to the placeholders in list order, starting at 1.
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
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first join supplies the alias for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null means failure; an empty list means no rows matched.
		return null;
	}

    @Override
	public List<Motivo_rechazo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Motivo_rechazo o = null;
		List<Motivo_rechazo> list = new ArrayList<>();
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);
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
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			// Empty list when nothing matched; null is returned only after a SQLException.
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    @Override
    public List<Motivo_rechazo> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = null;
		conn = persistencia.connect(server);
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

    @Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows in documentos.motivo_rechazo that match cb.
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
		Connection conn = null;
		conn = persistencia.connect(server);
		try {
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				// A Timestamp is a java.util.Date, so the cast only widens the type.
				java.util.Date o = (java.util.Date) rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    @Override
    public Motivo_rechazo getEntityFromRS(ResultSet rs) throws SQLException {
		Motivo_rechazo o = null;
		if (rs != null) {
			o = new Motivo_rechazo();
			o.setId_motivo_rechazo(rs.getInt("id_motivo_rechazo"));
			o.setNombre(rs.getString("nombre"));
			o.setId_personal_mod(rs.getInt("id_personal_mod"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			return o;
		}
		return null;
	}

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Motivo_rechazo o = null;
		if (rs == null || join == null) {
			return mc;
		}
		String alias = null;
		// A non-null actual means this DAO was reached from an earlier join, which has already
		// taken this join from the iterator.
		if (actual != null)
			alias = actual.getAlias();
		else if (join.hasNext()) {
			Join j = join.next();
			alias = j.getAlias();
		}

		o = new Motivo_rechazo();
		o.setId_motivo_rechazo(rs.getInt(alias + ".id_motivo_rechazo"));
		// index is not used for reading here. It grows by one per column, five per table, and is
		// passed on to the next DAO.
		index++;
		o.setNombre(rs.getString(alias + ".nombre"));
		index++;
		o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
		index++;
		o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
		index++;
		o.setHora_mod(rs.getTime(alias + ".hora_mod"));
		index++;
		if (join.hasNext()) {
			Join j = join.next();
			if (j.getDao() == null) {
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			// The next join's DAO class is created through the Guice injector and continues the
			// chain with the same ResultSet and iterator.
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		} else {
			mc = new ModelMap(new HashMap<String, Object>());
		}
		// Keyed by alias, so two joins with the same alias would replace each other's entry.
		mc.addModel(alias, o);
		return mc;
	}

    /**
     * Genera una cadena con una sentencia de update donde solo se establecen los valores diferentes entre dos objetos.
     * @param before
     * @param after
     * @return Update corto  generado con los parametros PreparedStatement
     */
    private String getShortUpdate(Motivo_rechazo before, Motivo_rechazo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.motivo_rechazo SET ";
        if (before.getId_motivo_rechazo()!= after.getId_motivo_rechazo()){
            temp += "id_motivo_rechazo = ?, ";
            lista.add(after.getId_motivo_rechazo());
        }
        if (!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getId_personal_mod()!= after.getId_personal_mod()){
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        if (before.getFecha_mod() != null  && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getHora_mod() != null  && !before.getHora_mod().equals(after.getHora_mod())){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        // If any column was added, the trailing ", " (two characters) is cut and the WHERE clause
        // is appended with after's id. So "SET nombre = ?, " becomes "SET nombre = ? WHERE
        // id_motivo_rechazo = ?", with values filled in from lista.
        if (!temp.equals("UPDATE documentos.motivo_rechazo SET ")) {      
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_motivo_rechazo = ?";
            lista.add(after.getId_motivo_rechazo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means the two objects have equal fields.
        return "";
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects every later create call on this instance until it is changed again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
