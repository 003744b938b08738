/*
 * JDBC data access for the table camiones.historico_modificaciones_seguros_por_cobrar. Each
 * database method opens its own connection through persistencia using the injected server name,
 * binds values, runs one statement and closes everything in finally. Failures are logged and
 * reported as -1 or null rather than thrown. lastQuery is instance state rewritten by nearly every
 * call, so read it right after the operation of interest. edit first calls find, then replaces the
 * logged statement with a diff built by getShortUpdate; findBy with a JoinBuilder hands each row
 * to a chain of getMapFromRS calls across DAOs resolved through the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Historico_modificaciones_seguros_por_cobrar;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Historico_modificaciones_seguros_por_cobrarDao implements
	GenericDao<Historico_modificaciones_seguros_por_cobrar> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent operation with bound values rendered in, for getLastQuery
     * and for log messages; most methods reset it to "" first.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.historico_modificaciones_seguros_por_cobrar";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.historico_modificaciones_seguros_por_cobrar";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.historico_modificaciones_seguros_por_cobrar WHERE idmodificacion = ? ";
    /**
     * Positional insert with no column list, so the eight values bound in create must follow the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.historico_modificaciones_seguros_por_cobrar VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.historico_modificaciones_seguros_por_cobrar WHERE idmodificacion = ? ";
    /**
     * idmodificacion is the last placeholder, so edit binds the key after the seven data columns.
     */
    private static final String UPDATE = "UPDATE camiones.historico_modificaciones_seguros_por_cobrar SET idseguroporcobrar = ?, idunidad = ?, tipounidad = ?, noeconomico = ?, fechayhoramod = ?, estatus_colocado = ?, idpersonal = ? WHERE idmodificacion = ?";

    /**
     * The named string selects which server persistencia.connect uses for every statement in this
     * class.
     */
    @Inject
    public Historico_modificaciones_seguros_por_cobrarDao(Persistencia persistencia, @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }

    public String getLastQuery() {
	return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key, or -1 if an SQLException is
     * raised.
     */
    @Override
    public long create(Historico_modificaciones_seguros_por_cobrar o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdmodificacion());
	    pp.setInt(i++, o.getIdseguroporcobrar());
	    pp.setInt(i++, o.getIdunidad());
	    pp.setInt(i++, o.getTipounidad());
	    pp.setString(i++, o.getNoeconomico());
	    // A null date is bound as a null timestamp instead of being dereferenced.
	    pp.setTimestamp(i++, o.getFechayhoramod() != null ? new Timestamp(o.getFechayhoramod().getTime()) : null);
	    pp.setInt(i++, o.getEstatus_colocado());
	    pp.setInt(i++, o.getIdpersonal());
	    // Set before execution so that a failure log carries the statement with its actual values.
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
		    pp.getParamLIst());
	    long key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Only rows that already exist are updated: find looks up the current row by idmodificacion,
     * and if it is missing, -1 is returned with no UPDATE run. The row read here also serves as
     * the "before" state for the change log.
     */
    @Override
    public int edit(Historico_modificaciones_seguros_por_cobrar obj) {
	lastQuery = "";
	// find resets lastQuery itself, so the lookup leaves its own SELECT there until the UPDATE
	// overwrites it.
	Historico_modificaciones_seguros_por_cobrar original = this.find(obj);
	if (original != null) {
	    Historico_modificaciones_seguros_por_cobrar o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getIdseguroporcobrar());
		pp.setInt(i++, o.getIdunidad());
		pp.setInt(i++, o.getTipounidad());
		pp.setString(i++, o.getNoeconomico());
		pp.setTimestamp(i++, o.getFechayhoramod() != null ? new Timestamp(o.getFechayhoramod().getTime()) : null);
		pp.setInt(i++, o.getEstatus_colocado());
		pp.setInt(i++, o.getIdpersonal());
		pp.setInt(i++, o.getIdmodificacion());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
			pp.getParamLIst());
		int key = ps.executeUpdate();
		// executeUpdate reports a row count of zero or more, so after any successful run lastQuery
		// becomes the diff-only UPDATE, or "" when no column changed.
		if (key >= 0) {
		    lastQuery = this.getShortUpdate(original, o);
		}
		return key;
	    } catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Only idmodificacion of the argument is read; the other fields are ignored.
     */
    @Override
    public int remove(Historico_modificaciones_seguros_por_cobrar o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdmodificacion());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
		    pp.getParamLIst());
	    int key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Looks up by idmodificacion alone and returns a new entity or null; reassigning o only
     * changes the local variable, so the caller's object is left untouched.
     */
    @Override
    public Historico_modificaciones_seguros_por_cobrar find(Historico_modificaciones_seguros_por_cobrar o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdmodificacion());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
		    pp.getParamLIst());
	    rs = ps.executeQuery();
	    if (rs.next()) {
		o = this.getEntityFromRS(rs);
	    } else {
		o = null;
	    }
	    return o;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Returns one ModelMap per row with one model per join alias. A null JoinBuilder gives an
     * empty list, while a failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	if (jb == null) {
	    return new ArrayList();
	}
	lastQuery = "";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    if (cb == null) {
		ps = conn.prepareStatement(jb.toString());
	    } else {
		// " WHERE " is inserted only when there are bound values; otherwise the criteria text is
		// appended directly after the join SQL with no separator. For example, values [5] with
		// criteria "x = ?" yield "... WHERE x = ?".
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		    ps = conn.prepareStatement(jb.toString() + " WHERE "
			    + cb.getPreparedCriteria());
		} else {
		    ps = conn.prepareStatement(jb.toString()
			    + cb.getPreparedCriteria());
		}
	    }

	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
			    cb.getPreparedCriteria(), cb.getValuesList());
		} else {
		    lastQuery = jb.toString() + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = jb.toString();
	    }
	    rs = ps.executeQuery();
	    while (rs.next()) {
		// Each row gets a fresh iterator over the join list, starting index 1 and a null current
		// join, so the first join supplies this entity's alias.
		mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if (mm != null) {
		    list.add(mm);
		}
	    }
	} catch (Exception ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return list;
    }

    /**
     * Same query-building rules as the join variant, but with the plain SELECT * and rows mapped
     * by unqualified column names.
     */
    @Override
    public List<Historico_modificaciones_seguros_por_cobrar> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Historico_modificaciones_seguros_por_cobrar o = null;
	List<Historico_modificaciones_seguros_por_cobrar> list = new ArrayList();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    if (cb == null) {
		ps = conn.prepareStatement(FIND_BY_BASE);
	    } else {
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
			    + cb.getPreparedCriteria());
		} else {
		    ps = conn.prepareStatement(FIND_BY_BASE
			    + cb.getPreparedCriteria());
		}
	    }

	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
			    cb.getPreparedCriteria(), cb.getValuesList());
		} else {
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = FIND_BY_BASE;
	    }
	    rs = ps.executeQuery();
	    while (rs.next()) {
		o = this.getEntityFromRS(rs);
		if (o != null) {
		    list.add(o);
		}
	    }
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return list;
    }

    @Override
    public List<Historico_modificaciones_seguros_por_cobrar> findAll() {
	// A null builder makes findBy run FIND_BY_BASE with no filter.
	return this.findBy(null);
    }

    /**
     * query is the count statement the criteria are appended to. The result is the first column of
     * the first row, 0 if no row is returned, or -1 on an SQLException.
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
		    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		}
	    }

	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +
			    cb.getPreparedCriteria(), cb.getValuesList());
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
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
	return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
	return this.getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM, returning null if the query
     * fails or returns no row.
     */
    @Override
    public Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    Date o = null;
	    if (rs.next()) {
		o = rs.getTimestamp(1);
	    }
	    return o;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex,
		    "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
		    .getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Maps the current row by column label, so the result set must expose unqualified column
     * names. By JDBC rules, getInt yields 0 for SQL NULL.
     */
    @Override
    public Historico_modificaciones_seguros_por_cobrar getEntityFromRS(
	    ResultSet rs) throws SQLException {
	Historico_modificaciones_seguros_por_cobrar o = null;
	if (rs != null) {
	    o = new Historico_modificaciones_seguros_por_cobrar();
	    o.setIdmodificacion(rs.getInt("idmodificacion"));
	    o.setIdseguroporcobrar(rs.getInt("idseguroporcobrar"));
	    o.setIdunidad(rs.getInt("idunidad"));
	    o.setTipounidad(rs.getInt("tipounidad"));
	    o.setNoeconomico(rs.getString("noeconomico"));
	    o.setFechayhoramod(rs.getTimestamp("fechayhoramod"));
	    o.setEstatus_colocado(rs.getInt("estatus_colocado"));
	    o.setIdpersonal(rs.getInt("idpersonal"));
	    return o;
	} else {
	    return null;
	}
    }

    /**
     * Builds the join map from the tail backwards. Example with joins [a for this DAO, b]: the
     * call with actual null takes a from the iterator, reads "a.*" columns, takes b, and calls b's
     * DAO with actual b. That DAO creates the ModelMap at the end of the chain and adds its model,
     * then this method adds its own under "a".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
	    Join actual) throws SQLException, InstantiationException,
	    IllegalAccessException {
	ModelMap mc = null;
	Historico_modificaciones_seguros_por_cobrar o = null;
	if (rs != null && join != null) {
	    String alias = null;
	    // A non-null actual means a previous DAO in the chain has already consumed this join from
	    // the iterator.
	    if (actual != null) {
		alias = actual.getAlias();
	    } else if (join.hasNext()) {
		Join j = join.next();
		alias = j.getAlias();
	    }
	    o = new Historico_modificaciones_seguros_por_cobrar();
	    o.setIdmodificacion(rs.getInt(alias + ".idmodificacion"));
	    // index advances once per column read (eight per entity) and is passed to the next DAO,
	    // although the reads here use alias-qualified labels.
	    index++;
	    o.setIdseguroporcobrar(rs.getInt(alias + ".idseguroporcobrar"));
	    index++;
	    o.setIdunidad(rs.getInt(alias + ".idunidad"));
	    index++;
	    o.setTipounidad(rs.getInt(alias + ".tipounidad"));
	    index++;
	    o.setNoeconomico(rs.getString(alias + ".noeconomico"));
	    index++;
	    o.setFechayhoramod(rs.getTimestamp(alias + ".fechayhoramod"));
	    index++;
	    o.setEstatus_colocado(rs.getInt(alias + ".estatus_colocado"));
	    index++;
	    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
	    index++;
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		// The join names a DAO class, and the injector builds the instance that maps the next
		// alias from the same row and iterator.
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
     * Builds an UPDATE that lists only the columns whose value differs between before and after,
     * binding the after values. The result is rendered through DBUtils with the values inlined and
     * is meant for logging.
     */
    private String getShortUpdate(
	    Historico_modificaciones_seguros_por_cobrar before,
	    Historico_modificaciones_seguros_por_cobrar after)
	    throws SQLException {
	ArrayList<Object> lista = new ArrayList();
	String temp = "UPDATE camiones.historico_modificaciones_seguros_por_cobrar SET ";
	if (before.getIdmodificacion() != after.getIdmodificacion()) {
	    temp += "idmodificacion = ?, ";
	    lista.add(after.getIdmodificacion());
	}
	if (before.getIdseguroporcobrar() != after.getIdseguroporcobrar()) {
	    temp += "idseguroporcobrar = ?, ";
	    lista.add(after.getIdseguroporcobrar());
	}
	if (before.getIdunidad() != after.getIdunidad()) {
	    temp += "idunidad = ?, ";
	    lista.add(after.getIdunidad());
	}
	if (before.getTipounidad() != after.getTipounidad()) {
	    temp += "tipounidad = ?, ";
	    lista.add(after.getTipounidad());
	}
	if (before.getNoeconomico() == null ? after.getNoeconomico() != null : !before.getNoeconomico().equals(after.getNoeconomico())) {
	    temp += "noeconomico = ?, ";
	    lista.add(after.getNoeconomico());
	}
	// The date check covers all null combinations. If before is non-null, a plain equals
	// comparison applies (after null counts as changed); otherwise the else branch catches before
	// null with after non-null. When both are null, nothing is added.
	if ((before.getFechayhoramod() != null) && !before.getFechayhoramod().equals(after.getFechayhoramod())) {
	    temp += "fechayhoramod = ?, ";
	    lista.add(after.getFechayhoramod());
	} else {
	    if ((before.getFechayhoramod() != after.getFechayhoramod()) && (before.getFechayhoramod() == null || after.getFechayhoramod() == null)) {
		temp += "fechayhoramod = ?, ";
		lista.add(after.getFechayhoramod());
	    }
	}
	if (before.getEstatus_colocado() != after.getEstatus_colocado()) {
	    temp += "estatus_colocado = ?, ";
	    lista.add(after.getEstatus_colocado());
	}
	if (before.getIdpersonal() != after.getIdpersonal()) {
	    temp += "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}
	if (!temp.equals("UPDATE camiones.historico_modificaciones_seguros_por_cobrar SET ")) {
	    // Strips the trailing ", " left by the last SET item. Example: only noeconomico changed
	    // gives "... SET noeconomico = ? WHERE idmodificacion = ?" with values [new noeconomico,
	    // id].
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idmodificacion = ?";
	    lista.add(after.getIdmodificacion());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	} else {
	    // No column differed, so there is no statement to report.
	    return "";
	}
    }

}
