/*
 * Maps rows of the rutaslogisticas.asignacion_sin_labor_social table to
 * Asignacion_sin_labor_social objects and back through plain JDBC. Each database operation gets
 * its own connection from persistencia for the configured server, binds parameters in column
 * order, runs one statement, and passes the result set, statement and connection to DBUtils.close
 * in a finally block. Errors are logged with the recorded SQL text and turned into sentinel
 * results: -1 for writes and counts, null for lookups and lists. The join-based findBy chains
 * getMapFromRS calls across the DAOs named in a JoinBuilder to build one ModelMap per row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignacion_sin_labor_social;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Instances hold mutable state (lastQuery and IGNORE), so after a call lastQuery reflects only the
 * most recent call made on that same instance.
 */
public class Asignacion_sin_labor_socialDao implements
	GenericDao<Asignacion_sin_labor_social> {

    /**
     * Asked for a new connection in each database operation; each connection is handed to
     * DBUtils.close in that method's finally block.
     */
    protected Persistencia persistencia; 
    /**
     * Server name passed to persistencia.connect on every operation; it is set by the constructor.
     */
    protected String server;
    /**
     * Text of the most recent statement, used in error logs; most operations reset it to an empty
     * string first, while getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create uses INSERT IGNORE, so a row the database rejects, such as one with a
     * duplicate key, is skipped instead of raising an error.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.asignacion_sin_labor_social";
    
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignacion_sin_labor_social";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.asignacion_sin_labor_social WHERE id = ? ";

    /**
     * The leading null leaves id to the database; the ten placeholders follow the table's column
     * order and must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.asignacion_sin_labor_social VALUES (null,?,?,?,?,?,?,?,?,?,?)"; 
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.asignacion_sin_labor_social VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM rutaslogisticas.asignacion_sin_labor_social WHERE id = ? ";

    /**
     * The ten data columns are bound first and id last, giving eleven parameters; edit binds them
     * in exactly this order.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.asignacion_sin_labor_social SET id_unidad = ?, id_asignacion = ?, id_oficina_asignacion = ?, folio_ultimo_viaje = ?, id_motivo = ?, otro_motivo = ?, fecha_asignacion = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";
    
    /**
     * IGNORE starts false, so create uses the plain INSERT until setIGNORE(true) is called on this
     * instance.
     */
    @Inject
    public Asignacion_sin_labor_socialDao(Persistencia persistencia,
    		@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
  
    /**
     * Returns the generated id when the driver reports one, otherwise the affected-row count from
     * executeUpdate, and -1 on SQLException. Example: a new row given id 42 returns 42, while an
     * INSERT IGNORE that skips the row and reports no key returns 0.
     */
    @Override
    public long create(Asignacion_sin_labor_social o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		if (isIGNORE()) {
		ps = conn.prepareStatement(INSERT_IGNORE,
			    Statement.RETURN_GENERATED_KEYS);
		} else {
		    ps = conn.prepareStatement(INSERT,
			    Statement.RETURN_GENERATED_KEYS);
		}
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
		pp.setInt(i++, o.getId_unidad());
		pp.setInt(i++, o.getId_asignacion());
		pp.setString(i++, o.getId_oficina_asignacion());
		pp.setString(i++, o.getFolio_ultimo_viaje());
		pp.setInt(i++, o.getId_motivo());
		pp.setString(i++, o.getOtro_motivo());
		// Dates are converted through their millisecond value; a null date is bound as null
		// instead of failing on getTime.
		pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
		pp.setInt(i++, o.getId_personal());
		pp.setString(i++, o.getId_oficina());
		pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
	    // The logged text uses the same statement chosen above, so error logs show what was
	    // actually prepared.
	    if (isIGNORE()) {
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,
			pp.getParamLIst());
	    } else {
	    	lastQuery = DBUtils
				.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

	    }
	    long key = ps.executeUpdate();
	    rs = ps.getGeneratedKeys();
	    if (rs.next()) {
		key = rs.getLong(1);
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
	 * Loads the stored row by id first; if it is absent or the lookup fails, nothing is written
	 * and -1 is returned. On success it returns the affected-row count and leaves lastQuery
	 * holding only the changed columns, or an empty string when nothing differs.
	 */
	@Override
    public int edit(Asignacion_sin_labor_social obj) {
	lastQuery = "";
	// find opens and closes its own connection and overwrites lastQuery; the copy it returns is
	// what getShortUpdate later compares against.
	Asignacion_sin_labor_social original = find(obj);
	if (original != null) {
	Asignacion_sin_labor_social o = obj;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(UPDATE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
		pp.setInt(i++, o.getId_unidad());
		pp.setInt(i++, o.getId_asignacion());
		pp.setString(i++, o.getId_oficina_asignacion());
		pp.setString(i++, o.getFolio_ultimo_viaje());
		pp.setInt(i++, o.getId_motivo());
		pp.setString(i++, o.getOtro_motivo());
		pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
		pp.setInt(i++, o.getId_personal());
		pp.setString(i++, o.getId_oficina());
		pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
		// id goes last to fill the WHERE placeholder after the ten SET columns.
		pp.setInt(i++, o.getId());
	    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
		    pp.getParamLIst());
	    int key =  ps.executeUpdate();
	    if (key >= 0) {
	    // Runs only after the update, so on an SQLException the log still shows the full UPDATE
	    // text built above.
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
	}
	return -1;
    }

    /**
     * Deletes by id only and ignores the argument's other fields; returns the number of rows
     * removed, 0 when no row has that id, and -1 on SQLException.
     */
    @Override
    public int remove(Asignacion_sin_labor_social o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
		pp.setInt(i++, o.getId());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
		    pp.getParamLIst());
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
	 * Uses only the argument's id and returns a new object built from the first matching row, not
	 * the argument itself; returns null both when no row matches and on SQLException.
	 */
	@Override
	public Asignacion_sin_labor_social find(Asignacion_sin_labor_social o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
		pp.setInt(i++, o.getId());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
		    pp.getParamLIst());
	    rs = ps.executeQuery();
			if (rs.next()) {
		    o = getEntityFromRS(rs);
		} else {
		    return null;
		}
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
     * A null JoinBuilder returns an empty list without opening a connection. Any exception,
     * including the RuntimeException from getMapFromRS when a join lacks a DAO class, returns null
     * rather than an empty list.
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
	    // Decición de validar cb como null, o con la lista de valores vacía
	    if (cb == null) {
		ps = conn.prepareStatement(jb.toString());
	    } else {
		if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
		    ps = conn.prepareStatement(jb.toString() + " WHERE "
			    + cb.getPreparedCriteria());
		} else {
		    // With criteria but no values, getPreparedCriteria is appended as it is, with no WHERE
		    // and no separating space added here.
		    ps = conn
			    .prepareStatement(jb.toString() + cb.getPreparedCriteria());
		}
	    }
	    // Decición de validar cb como null, o con la lista de valores
	    int i = 1;
	    if (cb != null) {
		// Inyección de listado de elementos en caso de que el cb
		// tenga elementos en la lista
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			// Values are bound positionally from 1, so their order must match the ? markers in
			// getPreparedCriteria.
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
			    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		} else {
		    lastQuery = jb.toString() + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = jb.toString();
	    }

	    rs = ps.executeQuery();

			while (rs.next()) {
			    // Each row gets a fresh join iterator and starts at index 1, so the first join's
			    // alias names this table's columns and later joins are read by the DAOs they name.
			    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if (mm != null) {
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
     * Builds the statement the same way as the join variant but over FIND_BY_BASE, and turns each
     * row into an entity through getEntityFromRS. Returns an empty list when nothing matches and
     * null on SQLException.
     */
    @Override
	public List<Asignacion_sin_labor_social> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Asignacion_sin_labor_social o = null;
	List<Asignacion_sin_labor_social> list = new ArrayList<Asignacion_sin_labor_social>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    // Decición de validar cb como null, o con la lista de valores vacía
	    if (cb == null) {
		ps = conn.prepareStatement(FIND_BY_BASE);
	    } else {
		if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
		    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
			    + cb.getPreparedCriteria());
		} else {
		    ps = conn
			    .prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		}
	    }
	    // Decición de validar cb como null, o con la lista de valores
	    int i = 1;
	    if (cb != null) {
		// Inyección de listado de elementos en caso de que el cb
		// tenga elementos en la lista
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
			    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
     * Passing null skips all criteria, so every row of the table is loaded.
     */
    @Override
	public List<Asignacion_sin_labor_social> findAll() {
	return findBy(null);
    }

    /**
     * query is the caller's own SELECT whose first column holds the count; criteria are appended
     * the same way findBy does. Returns 0 when the result has no row and -1 on SQLException.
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
		if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
		    ps = conn.prepareStatement(query + " WHERE "
			    + cb.getPreparedCriteria());
		} else {
		    ps = conn
			    .prepareStatement(query + cb.getPreparedCriteria());
		}
	    }
	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
			    + cb.getPreparedCriteria(), cb.getValuesList());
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

    /**
     * Counts this table's rows, filtered by cb when it is not null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
    	return getCount(null);
    }

  /**
   * Reads the time from the database server rather than the JVM clock; returns null if no row
   * comes back or on SQLException.
   */
  @Override
	public java.util.Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
			ps = conn	
		    	.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
		    rs = ps.executeQuery();
		    
		if (rs.next()) {
			java.util.Date o = rs.getTimestamp(1);
		return o;
		} else {
		    return null;
		}
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
		    Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
  }
	
    /**
     * Reads the current row by unqualified column name without moving the cursor, so callers must
     * call rs.next first. Per JDBC, SQL NULL in an int column comes back as 0. Returns null only
     * for a null result set.
     */
    @Override	
	public Asignacion_sin_labor_social getEntityFromRS(ResultSet rs) throws SQLException {
	Asignacion_sin_labor_social o = null;
	if (rs != null) {
	    o = new Asignacion_sin_labor_social();
		o.setId(rs.getInt("id"));
	    o.setId_unidad(rs.getInt("id_unidad"));
	    o.setId_asignacion(rs.getInt("id_asignacion"));
	    o.setId_oficina_asignacion(rs.getString("id_oficina_asignacion"));
	    o.setFolio_ultimo_viaje(rs.getString("folio_ultimo_viaje"));
	    o.setId_motivo(rs.getInt("id_motivo"));
	    o.setOtro_motivo(rs.getString("otro_motivo"));
	    o.setFecha_asignacion(rs.getDate("fecha_asignacion"));
	    o.setId_personal(rs.getInt("id_personal"));
	    o.setId_oficina(rs.getString("id_oficina"));
	    o.setFecha_mod(rs.getTimestamp("fecha_mod"));

	    return o;
	} else {
	    return null;
	}
    }

    /**
     * Builds one ModelMap per row by walking the join chain recursively: this DAO reads its own
     * columns under its alias, hands the rest of the iterator to the DAO of the next Join, and the
     * last DAO creates the map. Models are added as the recursion unwinds, so each alias maps to
     * its own entity. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
	    Join actual) throws SQLException, InstantiationException,
	    IllegalAccessException {
	ModelMap mc = null;
	Asignacion_sin_labor_social o = null;
	if ((rs != null) && (join != null)) {
	    String alias = null;
	    // A DAO reached through the chain receives its Join as actual; the first DAO takes its
	    // alias from the iterator instead.
	    if (actual != null) {
		alias = actual.getAlias();
	    } else {
		if (join.hasNext()) {
		    Join j = join.next();
		    alias = j.getAlias();
		}
	    }

	    o = new Asignacion_sin_labor_social();
	    o.setId(rs.getInt(alias + ".id"));
	    // index counts the eleven columns read here, so a call starting at 1 passes 12 to the next
	    // DAO; this method itself reads columns by name, not by index.
	    index++;
		o.setId_unidad(rs.getInt(alias + ".id_unidad"));
	    index++;
		o.setId_asignacion(rs.getInt(alias + ".id_asignacion"));
	    index++;
		o.setId_oficina_asignacion(rs.getString(alias + ".id_oficina_asignacion"));
	    index++;
		o.setFolio_ultimo_viaje(rs.getString(alias + ".folio_ultimo_viaje"));
	    index++;
		o.setId_motivo(rs.getInt(alias + ".id_motivo"));
	    index++;
		o.setOtro_motivo(rs.getString(alias + ".otro_motivo"));
	    index++;
		o.setFecha_asignacion(rs.getDate(alias + ".fecha_asignacion"));
	    index++;
		o.setId_personal(rs.getInt(alias + ".id_personal"));
	    index++;
		o.setId_oficina(rs.getString(alias + ".id_oficina"));
	    index++;
		o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
	    index++;

	    // Example with joins a then b: this DAO reads a's columns, calls b's DAO with index 12,
	    // that DAO finds no further join, creates the map and adds b's model, then this call adds
	    // its own model under a.
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() != null) {
		    // The DAO class stored in the Join is resolved through the injector, so it must be
		    // bound there; a Join without a DAO class aborts the row with a RuntimeException.
		    @SuppressWarnings("unchecked")
		    GenericDao dao = (GenericDao) InjectorContainer.getInject()
			    .getInstance(j.getDao());
		    mc = dao.getMapFromRS(rs, index, join, j);
		} else {
		    throw new RuntimeException(
			    "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
	    } else {
		// End of the chain: the backing HashMap starts empty and collects one model per alias on
		// the way back.
		mc = new ModelMap(new HashMap<String, Object>());
	    }
	    mc.addModel(alias, o);
	}
	return mc;

    }

    /**
     * Builds the logged form of an update listing only the columns whose values differ between the
     * stored and submitted objects, with id last for the WHERE clause. Example: if only id_unidad
     * changed from 5 to 7, the text comes from UPDATE ... SET id_unidad = ? WHERE id = ? with the
     * values 7 and the id. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Asignacion_sin_labor_social before, Asignacion_sin_labor_social after) 
	    throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE rutaslogisticas.asignacion_sin_labor_social SET ";
		if (before.getId() != after.getId()) {
	    temp += "id = ?, ";
			lista.add(after.getId());
		}

		if (before.getId_unidad() != after.getId_unidad()) {
	    temp += "id_unidad = ?, ";
			lista.add(after.getId_unidad());
		}

		if (before.getId_asignacion() != after.getId_asignacion()) {
	    temp += "id_asignacion = ?, ";
			lista.add(after.getId_asignacion());
		}

		// Strings are compared with Objects.equals, so two nulls count as equal and a null on one
		// side counts as a change.
		if (!Objects.equals(before.getId_oficina_asignacion(), after.getId_oficina_asignacion())) {
	    temp += "id_oficina_asignacion = ?, ";
			lista.add(after.getId_oficina_asignacion());
		}

		if (!Objects.equals(before.getFolio_ultimo_viaje(), after.getFolio_ultimo_viaje())) {
	    temp += "folio_ultimo_viaje = ?, ";
			lista.add(after.getFolio_ultimo_viaje());
		}

		if (before.getId_motivo() != after.getId_motivo()) {
	    temp += "id_motivo = ?, ";
			lista.add(after.getId_motivo());
		}

		if (!Objects.equals(before.getOtro_motivo(), after.getOtro_motivo())) {
	    temp += "otro_motivo = ?, ";
			lista.add(after.getOtro_motivo());
		}

	// Together the two branches mark the date as changed when before is set and differs from
	// after, or when exactly one side is null; two nulls count as unchanged.
	if (before.getFecha_asignacion() != null && !before.getFecha_asignacion().equals(after.getFecha_asignacion())) {
	    temp += "fecha_asignacion = ?, ";
		lista.add(after.getFecha_asignacion());
			
	} else if (before.getFecha_asignacion() != after.getFecha_asignacion() &&
			(before.getFecha_asignacion() == null || after.getFecha_asignacion() == null)) {
	    temp += "fecha_asignacion = ?, ";	
		lista.add(after.getFecha_asignacion());	
	}

		if (before.getId_personal() != after.getId_personal()) {
	    temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}

		if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
	    temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}

	if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
	    temp += "fecha_mod = ?, ";
		lista.add(after.getFecha_mod());
			
	} else if (before.getFecha_mod() != after.getFecha_mod() &&
			(before.getFecha_mod() == null || after.getFecha_mod() == null)) {
	    temp += "fecha_mod = ?, ";	
		lista.add(after.getFecha_mod());	
	}

	if (!temp.equals(
		"UPDATE rutaslogisticas.asignacion_sin_labor_social SET ")) {
	    // Drops the trailing comma and space left after the last changed column.
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
		
    }

    /**
     * Read twice by create, once to pick the statement and once to log the matching text.
     */
    public boolean isIGNORE() {
	return IGNORE;
    }

    /**
     * Applies to every later create call on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
	this.IGNORE = IGNORE;
    }

}
