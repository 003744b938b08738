/*
 * Reads and writes rows of the camiones.gastosminimos table, keyed by idtipounidad, and maps them
 * to Gastosminimos objects or, for join queries, into ModelMap entries. Each public method opens
 * its own connection with persistencia.connect(server), runs one prepared statement and closes the
 * statement, result set and connection in finally. Failures are not thrown: they are logged with
 * the statement text and turned into -1 or null. Every data method first resets the shared
 * lastQuery field and then stores the filled-in SQL it ran there, so getLastQuery reflects only
 * the most recent call. edit depends on find to load the stored row before updating.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gastosminimos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for the gastosminimos table; built by dependency injection, with the connection name bound
 * under "Server13".
 */
public class GastosminimosDao implements GenericDao<Gastosminimos> {

    /**
     * Source of connections; each call gets a fresh one and closes it itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Filled-in SQL of the latest call, overwritten by each data method; edit may leave it empty
     * when nothing changed.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the persistence object and the named server string.
     */
    @Inject
    public GastosminimosDao(Persistencia persistencia,
	    @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }

    public String getLastQuery() {
	return lastQuery;
    }

    /**
     * Base statement for getCount(CriteriaBuilder); criteria text is appended to it by
     * getCount(cb, query).
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.gastosminimos";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.gastosminimos";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idtipounidad = ? ";
    /**
     * Positional insert with no column list, so the five values must follow the table's column
     * order: idtipounidad, kilometrajeminimo, idpersonal, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO camiones.gastosminimos VALUES (?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.gastosminimos WHERE idtipounidad = ? ";
    /**
     * idtipounidad is only the key here and is never changed by this statement.
     */
    private final static String UPDATE = "UPDATE camiones.gastosminimos SET kilometrajeminimo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipounidad = ?";

    @Override
    public long create(Gastosminimos o) {
	// Cleared first so a failure before the SQL is built does not leave the previous call's text.
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT);

	    PreparedParams pp = new PreparedParams(ps);

	    // Parameter positions are counted from 1 and must match the order of the placeholders in
	    // INSERT.
	    int i = 1;
	    pp.setInt(i++, o.getIdtipounidad());
	    pp.setDouble(i++, o.getKilometrajeminimo());
	    pp.setInt(i++, o.getIdpersonal());
	    // A null date is bound as SQL NULL; otherwise its millisecond value becomes a
	    // java.sql.Date, and the same conversion gives horamod a java.sql.Time.
	    pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
	    pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));

	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

	    // Returns the number of rows inserted, not a generated key; -1 means the insert threw.
	    long key = ps.executeUpdate();

	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /*
     * Antes de actualizar busca el registro original; si no existe no se actualiza. Tras actualizar, lastQuery
     * queda con un update que solo contiene los campos que cambiaron.
     */
    @Override
    public int edit(Gastosminimos obj) {
	lastQuery = "";
	// Loads the stored row by the same idtipounidad; it is needed both to reject missing rows and
	// to compute the changed-fields text afterwards. find resets lastQuery itself.
	Gastosminimos original = find(obj);
	if (original == null) {
	    return -1;
	}
	Gastosminimos o = obj;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(UPDATE);

	    PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
	    pp.setDouble(i++, o.getKilometrajeminimo());
	    pp.setInt(i++, o.getIdpersonal());
	    pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
	    pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
	    // The key comes last because it fills the WHERE placeholder after the four SET values.
	    pp.setInt(i++, o.getIdtipounidad());

	    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

	    int key = ps.executeUpdate();
	    // A negative count is returned as is, leaving lastQuery as the full UPDATE text.
	    if (key < 0) {
		return key;
	    }

	    // Replaces the full UPDATE text with one naming only the changed columns, or "" when none
	    // differ.
	    lastQuery = getShortUpdate(original, o);

	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}

    }

    @Override
    public int remove(Gastosminimos o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);

	    PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
	    pp.setInt(i++, o.getIdtipounidad());

	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

	    int key = ps.executeUpdate();

	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    @Override
    public Gastosminimos find(Gastosminimos o) {
	// Returns null both when no row matches and when the query throws, so callers cannot tell the
	// two apart.
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);

	    PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
	    pp.setInt(i++, o.getIdtipounidad());

	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

	    rs = ps.executeQuery();
	    // Only the first matching row is read, since idtipounidad is the lookup key.
	    if (!rs.next()) {
		return null;
	    }

	    o = getEntityFromRS(rs);

	    return o;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	// Without a join description there is no SELECT to run, so an empty list is returned before
	// any connection is opened.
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
	    // With criteria but an empty or null value list, the criteria text is appended directly
	    // with no WHERE inserted.
	    if (cb == null) {
		ps = conn.prepareStatement(jb.toString());
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	    } else {
		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	    }
	    // Criteria values are bound in list order starting at position 1.
	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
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
	    while (rs.next()) {
		// Each row starts the join chain at this table with a fresh iterator, so the first Join
		// supplies this table's alias.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if (mm != null) {
		    list.add(mm);
		}
	    }
	    // An empty list means no rows; null means the query or the mapping threw, which is why
	    // Exception rather than SQLException is caught.
	    return list;
	} catch (Exception ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<Gastosminimos> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Gastosminimos o = null;
	List<Gastosminimos> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    // Same three-way choice as the join variant, but over SELECT * of this table.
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
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<Gastosminimos> findAll() {
	// A null builder selects every row without a WHERE clause.
	return findBy(null);
    }

    /**
     * query is the base COUNT statement; criteria are appended to it the same way as in findBy.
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
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
			    cb.getValuesList());
		} else {
		    lastQuery = query + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = query;
	    }
	    rs = ps.executeQuery();
	    // rows stays 0 if the count query returns no row; -1 is reserved for a thrown
	    // SQLException.
	    if (rs.next()) {
		rows = rs.getInt(1);
	    }
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return rows;
    }

    @Override
    public int getCount(CriteriaBuilder builder) {
	// Counts rows of this table, optionally filtered by the builder.
	return getCount(builder, GET_COUNT);
    }

    @Override
    public int getCount() {
	// Counts every row of the table.
	return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    // The time comes from the database server's clock, not the JVM's.
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    if (!rs.next()) {
		return null;
	    }

	    // The Timestamp is returned as a java.util.Date; the null return means no row came back or
	    // the query failed.
	    java.util.Date date = rs.getTimestamp(1);

	    return date;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
		    .getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public Gastosminimos getEntityFromRS(ResultSet rs) throws SQLException {
	Gastosminimos entity = null;

	// Reads only the current row; the caller must already have moved the cursor with next().
	if (rs == null) {
	    return null;
	}

	entity = new Gastosminimos();
	entity.setIdtipounidad(rs.getInt("idtipounidad"));
	entity.setKilometrajeminimo(rs.getDouble("kilometrajeminimo"));
	entity.setIdpersonal(rs.getInt("idpersonal"));
	entity.setFechamod(rs.getDate("fechamod"));
	entity.setHoramod(rs.getTime("horamod"));

	return entity;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
	    InstantiationException, IllegalAccessException {
	ModelMap modelMap = null;
	Gastosminimos entity = null;

	// Either argument missing yields null, which findBy(cb, jb) skips instead of adding to the
	// list.
	if (rs == null || join == null) {
	    return null;
	}

	Join nextJoin = null;
	String alias = null;
	// On a chained call the caller passes the Join it already consumed; on the first call the next
	// Join is taken here, so the iterator advances exactly once per table.
	if (actual != null) {
	    alias = actual.getAlias();
	} else if (join.hasNext()) {
	    nextJoin = join.next();
	    alias = nextJoin.getAlias();
	}

	entity = new Gastosminimos();

	// Columns are read by "alias.column" label, so the SELECT built by JoinBuilder must expose
	// them under those labels.
	entity.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
	// index advances once per column read, five in all, and the result is passed on to the next
	// DAO in the chain; for example, a start of 1 is handed on as 6.
	index++;
	entity.setKilometrajeminimo(rs.getDouble(alias + ".kilometrajeminimo"));
	index++;
	entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
	index++;
	entity.setFechamod(rs.getDate(alias + ".fechamod"));
	index++;
	entity.setHoramod(rs.getTime(alias + ".horamod"));
	index++;

	// If another Join remains, its DAO maps the same row and returns the map this entity is added
	// to, so the chain recurses until the iterator is exhausted.
	if (join.hasNext()) {
	    nextJoin = join.next();
	    if (nextJoin.getDao() == null) {
		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	    }
	    // The DAO class named by the Join is obtained from the injector and treated generically,
	    // since its entity type is unknown here.
	    @SuppressWarnings("unchecked")
	    GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(nextJoin.getDao());
	    modelMap = dao.getMapFromRS(rs, index, join, nextJoin);
	} else {
	    // The last table in the chain creates the empty map that the earlier tables fill on the
	    // way back.
	    modelMap = new ModelMap(new HashMap<>());
	}

	// Each table's entity is stored under its own alias, so aliases within one join must be
	// distinct.
	modelMap.addModel(alias, entity);

	return modelMap;
    }

    // Genera un update con las diferencias entre dos registros
    // Regresa un string vacio si no hay diferencias
    private String getShortUpdate(Gastosminimos before, Gastosminimos after) throws SQLException {
	// Holds the new values in the same order as the placeholders appended below.
	ArrayList<Object> lista = new ArrayList<Object>();
	String temp = "UPDATE camiones.gastosminimos SET ";
	if (before.getIdtipounidad() != after.getIdtipounidad()) {
	    temp = temp + "idtipounidad = ?, ";
	    lista.add(after.getIdtipounidad());
	}
	if (before.getKilometrajeminimo() != after.getKilometrajeminimo()) {
	    temp = temp + "kilometrajeminimo = ?, ";
	    lista.add(after.getKilometrajeminimo());
	}
	if (before.getIdpersonal() != after.getIdpersonal()) {
	    temp = temp + "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}
	// fechamod has changed if the old value is non-null and not equal to the new one; the next
	// branch covers null to non-null. Two nulls add nothing.
	if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
	    temp = temp + "fechamod = ?, ";
	    lista.add(after.getFechamod());
	} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
	    temp = temp + "fechamod = ?, ";
	    lista.add(after.getFechamod());
	}
	if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
	    temp = temp + "horamod = ?, ";
	    lista.add(after.getHoramod());
	} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
	    temp = temp + "horamod = ?, ";
	    lista.add(after.getHoramod());
	}
	// If any column was added, the trailing ", " is cut and the key condition appended. Example:
	// kilometrajeminimo 100.0 before and 150.0 after, all else equal, gives "UPDATE
	// camiones.gastosminimos SET kilometrajeminimo = ? WHERE idtipounidad = ?" with values 150.0
	// and the id.
	if (!temp.equals("UPDATE camiones.gastosminimos SET ")) {
	    temp = temp.substring(0, temp.length() - 2);
	    temp = temp + " WHERE idtipounidad = ?";
	    lista.add(after.getIdtipounidad());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	// An empty string means no column differs between the two records.
	return "";
    }

}
