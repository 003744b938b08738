/*
 * Reads and writes rows of the seguromercancias.siniestrostalones table, keyed by the integer
 * idsiniestro_unidad and holding one text column, tabla, through JDBC prepared statements. Each
 * method that runs SQL opens its own connection from the injected Persistencia for the configured
 * server name, binds parameters, runs one statement and closes the result set, statement and
 * connection in a finally block. Most of these methods first store the statement text, with its
 * values merged in, in lastQuery. That text goes to the logger on an SQLException and can be read
 * afterwards through getLastQuery. Joined reads build a ModelMap by walking a Join iterator and
 * handing the same ResultSet on to the DAO of each following table.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Siniestrostalones;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase de acceso a datos, para la tabla Siniestrostalones
 */
public class SiniestrostalonesDao implements GenericDao<Siniestrostalones> {
    //CAMPOS
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call, injected from the binding named
	 * Server13.
	 */
	protected String server;
	/**
	 * Reset to the empty string at the start of each operation except getCurrentDate, then set to
	 * the rendered statement. The instance shares it across calls, so each call overwrites the
	 * previous value.
	 */
	protected String lastQuery = "";

    //QUERIES
    private static final String GET_COUNT = 
    		"SELECT COUNT(*) FROM seguromercancias.siniestrostalones";
    /**
     * Base select for findBy(cb); criteria text is appended to it, with or without " WHERE "
     * depending on the bound values.
     */
    private static final String FIND_BY_BASE = 
            "SELECT * FROM seguromercancias.siniestrostalones";
    private static final String FIND_BY_ID = 
    		"SELECT * FROM seguromercancias.siniestrostalones" + 
    		" WHERE idsiniestro_unidad = ? ";
    /**
     * No column list is given, so the two placeholders bind to the table's columns in their
     * declared order; create sets the key first and tabla second.
     */
    private static final String INSERT = 
            "INSERT INTO seguromercancias.siniestrostalones" + 
    		" VALUES" + 
    		" (?,?)";
    private static final String DELETE =
    		"DELETE FROM seguromercancias.siniestrostalones" + 
    		" WHERE idsiniestro_unidad = ? ";
    /**
     * Only tabla is assigned; the key appears only in the WHERE clause to pick the row.
     */
    private static final String UPDATE = 
            "UPDATE seguromercancias.siniestrostalones" + 
    		" SET" +
            " tabla = ?" + 
    		" WHERE idsiniestro_unidad = ?";

    //CONSTRUCTOR
    @Inject
    public SiniestrostalonesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the empty string when the last operation failed before its statement was rendered, or
     * when getShortUpdate found no changed column.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, 1 for one inserted row, not a generated
     * key. It returns -1 after an SQLException, which is logged and not rethrown.
     */
    @Override
	public long create(Siniestrostalones o) {
    	lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setString(i++, o.getTabla());
			// Rendering before executing lets the catch block log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1L;
	}

	/**
	 * Reads the stored row through find first. If no row has the key, or the read fails, it
	 * returns -1 without updating. Otherwise it returns the update count, and on success lastQuery
	 * is replaced by the reduced statement from getShortUpdate.
	 */
	@Override
	public int edit(Siniestrostalones obj) {
    	lastQuery = "";
		// find sets lastQuery to its own select; the assignment after the parameters are bound
		// overwrites it.
		Siniestrostalones original = find(obj);
		if (original != null) {
			Siniestrostalones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
			// Parameter order follows UPDATE: tabla at position 1, the key at position 2.
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdsiniestro_unidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// True for any row count, including 0. Example: stored tabla "A", new tabla "B",
				// key 7 gives lastQuery SET tabla = ? WHERE idsiniestro_unidad = ?, with "B" and 7
				// merged.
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
		return -1;
	}

    /**
     * Deletes by key only; other fields of o are ignored. Returns the number of deleted rows,
     * which is 0 when no row has the key, or -1 on an SQLException.
     */
    @Override
    public int remove(Siniestrostalones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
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
     * Only idsiniestro_unidad of the probe is used. The result is a new instance built from the
     * first matching row, or null when nothing matches or the query fails. The parameter is
     * reassigned locally, so the caller's object is not filled in.
     */
    @Override
    public Siniestrostalones find(Siniestrostalones o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Obtiene el registro que cumple con el criterio de busqueda y con los joins indicados
     *
     * @param cb Objeto que contiene los criterios
     * @param jb Objeto que contiene las tablas a igualar
     *
     *
     * @return Lista con los objetos a traves de un ModelMap
     **/
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the select with its joins. When cb has no values, the
            // criteria text is appended directly with no " WHERE " inserted. With values, " WHERE
            // " comes before the placeholders. Example: values [5] and criteria "x = ?" give jb
            // text + " WHERE x = ?" with 5 bound at position 1.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from index 1, so their order must match the ?
                    // marks produced by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()){
                // A fresh iterator is passed for each row, so every row walks the joins from the
                // first one, starting at column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null){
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
        // null marks a failure, while a query with no matching rows returns an empty list.
        return null;
    }

    /**
     * Same criteria handling as the join variant, applied to FIND_BY_BASE; a null cb selects every
     * row. Entities are returned in result-set order, or null after an SQLException.
     */
    @Override
    public List<Siniestrostalones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestrostalones o = null;
        List<Siniestrostalones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing null criteria runs the plain FIND_BY_BASE select.
     */
    @Override
    public List<Siniestrostalones> findAll() {
        return findBy(null);
    }

    /**
     * query may be any select whose first column in the first row is the count. Criteria are
     * appended to it with the same rules as findBy. Returns 0 when no row comes back and -1 on an
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The count is read by position, so it must be the first column of the query's
                // select list.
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

    /**
     * Uses GET_COUNT as the base, so the criteria filter the whole siniestrostalones table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

	/**
	 * No criteria, so this counts every row of the table.
	 */
	@Override
	public int getCount() {
	    return getCount(null);
    }

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
	 * than the JVM. The value is a java.sql.Timestamp returned as a Date, or null on failure.
	 */
	@Override
	public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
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

    /**
     * Obtiene la instancia que se esta apuntando por el ResultSet
     *
     * @param rs El resultset con los datos
     *
     * @return Instancia con los datos obtenidos del ResultSet
     *
     * @throws SQLException Error al obtener los datos
     **/
    @Override
    public Siniestrostalones getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads columns by plain name, which fits the single-table FIND_BY_BASE and FIND_BY_ID
        // results; joined results are read by alias-qualified labels in getMapFromRS. A null rs
        // returns null.
        Siniestrostalones o = null;
        if (rs != null) {
            o = new Siniestrostalones();
	    // getInt gives 0 when the column is SQL NULL.
	    o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
	    o.setTabla(rs.getString("tabla"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene el mapa que se esta apuntando por el ResultSet
     *
     * @param rs El resultset con los datos
     * @param index El indice de la columna actual en el ResultSet
     * @param join El iterador con la lista de tablas y las clases cada una tiene que apuntar
     * @param actual El objeto actual del join que se requiere
     *
     * @return Mapa con los datos obtenidos del ResultSet ligados con el nombre de su tabla
     *
     * @throws SQLException Error al obtener los datos
     **/
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
                    throws SQLException, InstantiationException, IllegalAccessException {
        // Works recursively across the join chain. Each level reads its own two columns, asks the
        // next DAO for the remaining tables, and adds its model to the map that comes back.
        // Example: joins [t, s] mean this DAO reads the t columns and the s DAO is called with
        // actual = s. The deepest call returns a map holding s, and this level then adds t under
        // its alias.
        ModelMap mc = null;
        Siniestrostalones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means the caller has already taken this join from the iterator.
            // Otherwise this DAO takes the first entry itself. If neither gives one, alias stays
            // null and the labels read start with "null.".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestrostalones();
	    o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            // index rises once per column read, so the next DAO receives the position after this
            // table's two columns.
            index++;
	    o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            if (join.hasNext()){
                Join j = join.next();
                // Every following Join must name a DAO class; otherwise the RuntimeException ends
                // the walk, and findBy logs it.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Each joined DAO is created by the injector, so it carries its own injected
                // Persistencia and server, but it reads from this same ResultSet.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The alias is the key under which callers find this table's model in the map.
            mc.addModel(alias, o);
        }
        return mc;

    }

    /**
    * Retorna la sentencia para actualizar de manera especifica, respetando el before y el after
    *
    * @param before El registro antes de ser modificado
    * @param after El registro despues de ser modificado
    *
    * @return Retorno con el query terminado y con paremetros unidos
    *
    * @exception SQLException Si ocurre algun error de base de datos al realizar el query
    **/
    private String getShortUpdate(Siniestrostalones before, Siniestrostalones after) throws SQLException {
        // Builds a statement listing only the columns that differ between before and after, and it
        // is used only as text for lastQuery. Example: tabla "A" to "B" with key 7 gives SET tabla
        // = ?, which is trimmed and then given WHERE idsiniestro_unidad = ?, with values ["B", 7].
        // When nothing differs it returns "".
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.siniestrostalones SET ";
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        // before comes from the stored row read by find, and after is the object the caller passed
        // to edit.
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (!temp.equals("UPDATE seguromercancias.siniestrostalones SET ")) {
            // Removes the last two characters, the ", " after the final assignment, before the
            // WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ?";
            lista.add(after.getIdsiniestro_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
