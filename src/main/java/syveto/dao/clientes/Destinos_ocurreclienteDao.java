/*
 * Reads and writes rows of clientes.destinos_ocurrecliente through JDBC, mapping each row to a
 * Destinos_ocurrecliente keyed by idcliente, idoficina and idoficinaocurre. Each data method opens
 * its own connection from persistencia for the injected server name and closes it in a finally
 * block, so no connection outlives a call. Most methods first clear lastQuery and then store the
 * rendered SQL, which edit later replaces with a diff of only the changed columns. SQL errors are
 * logged with that text and returned as -1 or null instead of being thrown. Joined queries build a
 * ModelMap by passing the result set down a chain of DAOs, one per join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_ocurrecliente;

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

public class Destinos_ocurreclienteDao implements GenericDao<Destinos_ocurrecliente> {

    /**
     * Source of a new Connection on every call; this class keeps no connection open between calls.
     */
    protected Persistencia persistencia;
    /**
     * Injected from the binding named Server13 and passed unchanged to every persistencia.connect
     * call.
     */
    protected String server;
    //auditoria
    protected String lastQuery = "";

    @Inject
    public Destinos_ocurreclienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    //auditoria
    public String getLastQuery() {
        // Holds the SQL of only the most recent call on this instance, because each call
        // overwrites it; an instance shared between threads may return another thread's text.
        return lastQuery;
    }
    //cuenta todos los registros de esta tabla
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_ocurrecliente";

    //MANEJO DE CONSULTAS BASE
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_ocurrecliente";

    //BUSCAR POR LLAVES PRIMARIAS
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_ocurrecliente WHERE idcliente = ? "
                                                   + "AND idoficina = ? "
                                                   + "AND idoficinaocurre = ? ";

    //QUERY PARA INSERTAR
    private static final String INSERT = "INSERT INTO clientes.destinos_ocurrecliente VALUES (?,?,?,?,?,?)";

    //QUERY PARA BORRAR
    private static final String DELETE = "DELETE FROM clientes.destinos_ocurrecliente WHERE idcliente = ? "
                                                 + "AND idoficina = ? "
                                                 + "AND idoficinaocurre = ? ";

    //QUERY PARA EDITAR
    private static final String UPDATE = "UPDATE clientes.destinos_ocurrecliente "
                                                 + "SET idpersonal = ?, "
                                                 + "fechamod = ?, "
                                                 + "horamod = ? "
                                                 + "WHERE idcliente = ? "
                                                 + "AND idoficina = ? "
                                                 + "AND idoficinaocurre = ?";

    //CRUD
    @Override
    public long create(Destinos_ocurrecliente o) {
	// Cleared first so that a failure before rendering logs an empty string instead of the
	// previous call's query.
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    // INSERT names no columns, so these six bindings must follow the table's own column order:
	    // idcliente, idoficina, idoficinaocurre, idpersonal, fechamod, horamod.
	    pp.setInt(i++, o.getIdcliente());
	    pp.setString(i++, o.getIdoficina());
	    pp.setString(i++, o.getIdoficinaocurre());
	    pp.setInt(i++, o.getIdpersonal());
	    // The java.util.Date values are narrowed to java.sql.Date and java.sql.Time by their
	    // millisecond value; a null is passed through as null.
	    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
	    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
	    //auditoria
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    // The returned value is the affected-row count from executeUpdate (1 for one inserted
	    // row), not a generated key; -1 signals a SQLException.
	    long key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    //auditoria
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    @Override
    public int edit(Destinos_ocurrecliente obj) {
	lastQuery = "";
	// Loads the stored row by key first; a missing row or a lookup error gives null, and edit then
	// returns -1 without writing. The loaded copy is the before-image for the audit diff.
	Destinos_ocurrecliente original = find(obj);
	if (original != null) {
	    Destinos_ocurrecliente o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		// Only idpersonal, fechamod and horamod are updated; the three key columns bind last, into
		// the WHERE clause, so a changed key in obj cannot be written here.
		pp.setInt(i++, o.getIdpersonal());
		pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
		pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
		pp.setInt(i++, o.getIdcliente());
		pp.setString(i++, o.getIdoficina());
		pp.setString(i++, o.getIdoficinaocurre());
		//auditoria
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();
		// Any row count passes this check, including 0 when the row was deleted after find, so on
		// success the full statement text is replaced by getShortUpdate's diff, which is empty
		// when no column differs.
		if (key >= 0) {
		    //auditoria
		    lastQuery = getShortUpdate(original, o);
		}
		return key;
	    } catch (SQLException ex) {
		//auditoria
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	    } finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	}
	return -1;
    }

    @Override
    public int remove(Destinos_ocurrecliente o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdcliente());
	    pp.setString(i++, o.getIdoficina());
	    pp.setString(i++, o.getIdoficinaocurre());
	    //auditoria
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    // Returns the number of deleted rows: 0 when no row matches the key, -1 on SQLException.
	    int key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    //auditoria
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    @Override
    public Destinos_ocurrecliente find(Destinos_ocurrecliente o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdcliente());
	    pp.setString(i++, o.getIdoficina());
	    pp.setString(i++, o.getIdoficinaocurre());
	    //auditoria
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();
	    // A missing row and a SQLException both give null, so callers such as edit cannot tell
	    // them apart.
	    if (!rs.next()) {
		return null;
	    }
	    // The argument only carries the key and is replaced by the mapped row; only the first row
	    // is read.
	    o = getEntityFromRS(rs);
	    return o;
	} catch (SQLException ex) {
	    //auditoria
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	// A null JoinBuilder returns an empty list before any connection is opened, and lastQuery
	// keeps its previous value.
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
	    if (cb == null) {
		ps = conn.prepareStatement(jb.toString());
	    } else {
		// Criteria with bound values get " WHERE " inserted; otherwise getPreparedCriteria() is
		// appended directly, so that text has to bring its own leading space or keyword.
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		} else {
		    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		}
	    }
	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    // Values bind in list order from index 1, matching the placeholders of
		    // getPreparedCriteria() from left to right.
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    //auditoria
		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
		} else {
		    //auditoria
		    lastQuery = jb.toString() + cb.getPreparedCriteria();
		}
	    }else{
		//auditoria
		lastQuery = jb.toString();
	    }
	    rs = ps.executeQuery();
	    while (rs.next()) {
		// Each row gets a fresh iterator over the join list, so getMapFromRS takes the first join
		// for this table and hands the rest to the joined DAOs.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if (mm != null) {
		    list.add(mm);
		}
	    }
	    return list;
	} catch (Exception ex) {
	    //auditoria
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    // Exception is caught rather than SQLException because getMapFromRS also throws
	    // instantiation and access exceptions; any failure gives null, unlike the empty list for a
	    // null JoinBuilder.
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<Destinos_ocurrecliente> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Destinos_ocurrecliente o = null;
	List<Destinos_ocurrecliente> list = new ArrayList();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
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
		    //auditoria
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
		} else {
		    //auditoria
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    }else{
		//auditoria
		lastQuery = FIND_BY_BASE;
	    }
	    rs = ps.executeQuery();
	    while (rs.next()) {
		// Columns are read by unqualified names here, since FIND_BY_BASE selects from this table
		// alone.
		o = getEntityFromRS(rs);
		if (o != null) {
		    list.add(o);
		}
	    }
	    return list;
	} catch (SQLException ex) {
	    //auditoria
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    // A SQLException gives null, while a query with no matching rows gives an empty list.
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<Destinos_ocurrecliente> findAll() {
	// A null builder runs FIND_BY_BASE with no WHERE clause, so every row of the table is
	// returned.
	return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try {
	    if (cb == null) {
		// With no criteria the query text runs as given; the count is read from its first column.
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
		    //auditoria
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
		} else {
		    //auditoria
		    lastQuery = query + cb.getPreparedCriteria();
		}
	    }else{
		//auditoria
		lastQuery = query;
	    }
	    rs = ps.executeQuery();
	    if(rs.next()){
		// Only column 1 of the first row is read; with no row the result stays 0, and a
		// SQLException returns -1.
		rows = rs.getInt(1);
	    }
	    return rows;
	} catch (SQLException ex) {
	    //auditoria
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
	// Counts with the table-wide COUNT(*) base, narrowed by cb when cb is not null.
	return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
	// Counts every row, since a null builder adds no WHERE clause.
	return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's current timestamp; unlike the other queries, this one
            // leaves lastQuery untouched and logs its fixed text on error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned as is, keeping its nanosecond
            // part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    //GETTERS
    @Override
    public Destinos_ocurrecliente getEntityFromRS(ResultSet rs) throws SQLException {
	Destinos_ocurrecliente o = null;
	// A null result set gives null; otherwise the current row is read, and SQL NULL in idcliente
	// or idpersonal becomes 0 through getInt.
	if (rs != null) {
	    o = new Destinos_ocurrecliente();
	    o.setIdcliente(rs.getInt("idcliente"));
	    o.setIdoficina(rs.getString("idoficina"));
	    o.setIdoficinaocurre(rs.getString("idoficinaocurre"));
	    o.setIdpersonal(rs.getInt("idpersonal"));
	    o.setFechamod(rs.getDate("fechamod"));
	    o.setHoramod(rs.getTime("horamod"));
	    return o;
	}
	return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Destinos_ocurrecliente o = null;
	if (rs != null && join != null) {
	    String alias = null;
	    // Called from findBy, actual is null and the next join gives this table's alias; called
	    // from another DAO, actual is the join already taken for this table.
	    if (actual != null) {
		alias = actual.getAlias();
	    } else {
		if (join.hasNext()) {
		    Join j = join.next();
		    alias = j.getAlias();
		}
	    }
	    o = new Destinos_ocurrecliente();
	    // Columns are read by the label alias.column, so the join query has to expose them under
	    // those qualified names, or getInt or getString throws SQLException.
	    o.setIdcliente(rs.getInt(alias + ".idcliente"));
	    // index counts the six columns read here and is only passed on, so the next DAO gets the
	    // position after them; from findBy it goes from 1 to 7.
	    index++;
	    o.setIdoficina(rs.getString(alias + ".idoficina"));
	    index++;
	    o.setIdoficinaocurre(rs.getString(alias + ".idoficinaocurre"));
	    index++;
	    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
	    index++;
	    o.setFechamod(rs.getDate(alias + ".fechamod"));
	    index++;
	    o.setHoramod(rs.getTime(alias + ".horamod"));
	    index++;
	    // Later joins are handled by recursion: the next join's DAO comes from the Guice injector,
	    // builds the map for the rest of the row, and this entity is added on return. For joins
	    // [d, c], this DAO reads d.*, the c DAO reads c.*, finds no more joins, creates the map
	    // and adds c, then d is added here.
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		GenericDao dao = (GenericDao) InjectorContainer.getInject()
			.getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
		// The last DAO in the chain creates the map that each earlier DAO adds its entity to.
		mc = new ModelMap(new HashMap<>());
	    }
	    mc.addModel(alias, o);
	}
	return mc;
    }

     //auditoria
    private String getShortUpdate(Destinos_ocurrecliente before, Destinos_ocurrecliente after) throws SQLException {
	// Builds an UPDATE that lists only the columns whose values differ, each followed by ", ". For
	// example, idpersonal 5 before and 7 after with equal dates gives "SET idpersonal = ?" plus
	// the key WHERE, with values [7, idcliente, idoficina, idoficinaocurre], rendered by DBUtils.
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE clientes.destinos_ocurrecliente SET ";
	if (before.getIdcliente() != after.getIdcliente()) {
	    temp += "idcliente = ?, ";
	    lista.add(after.getIdcliente());
	}
	// The two string keys are compared with equals on the before value, so before has to hold
	// non-null strings here.
	if (!before.getIdoficina().equals(after.getIdoficina())) {
	    temp += "idoficina = ?, ";
	    lista.add(after.getIdoficina());
	}
	if (!before.getIdoficinaocurre().equals(after.getIdoficinaocurre())) {
	    temp += "idoficinaocurre = ?, ";
	    lista.add(after.getIdoficinaocurre());
	}
	if (before.getIdpersonal() != after.getIdpersonal()) {
	    temp += "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}
	// The first branch catches a change from a non-null date, including a change to null. The
	// second catches a change from null to non-null, where the references differ and one is null.
	// When both are null, neither branch fires.
	if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
	    temp += "fechamod = ?, ";
	    lista.add(after.getFechamod());
	} else if (before.getFechamod() != after.getFechamod() && ((before.getFechamod() == null || after.getFechamod() == null))) {
	    temp += "fechamod = ?, ";
	    lista.add(after.getFechamod());
	}
	if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
	    temp += "horamod = ?, ";
	    lista.add(after.getHoramod());
	} else if (before.getHoramod() != after.getHoramod() && ((before.getHoramod() == null || after.getHoramod() == null))) {
	    temp += "horamod = ?, ";
	    lista.add(after.getHoramod());
	}
	// An unchanged prefix means no column differed, so an empty string is returned; otherwise
	// substring drops the final ", " before the WHERE clause is added.
	if (!temp.equals("UPDATE clientes.destinos_ocurrecliente SET ")) {
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idcliente = ? AND idoficina = ? AND idoficinaocurre = ?";
	    // The WHERE values come from after's key fields, in the same order as the placeholders.
	    lista.add(after.getIdcliente());
	    lista.add(after.getIdoficina());
	    lista.add(after.getIdoficinaocurre());
	    return DBUtils.getQueryFromprepareStatement(temp,lista);
	}
	return "";
    }

}
