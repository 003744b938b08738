/*
 * Reads and writes rows of personal.grupogasto, keyed by idgrupo and idgasto, with idpersonal as
 * the only column that edit changes. Each method that touches the database opens its own
 * connection for the injected server name, binds parameters, runs one statement, and closes
 * everything in finally. SQL errors are logged together with the SQL held in lastQuery and are
 * returned as -1 or null instead of being thrown. edit depends on find to load the stored row
 * first. The joined findBy passes each row through a chain of DAOs via getMapFromRS, and each DAO
 * adds its model under its join alias.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Grupogasto;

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

public class GrupogastoDao implements GenericDao<Grupogasto> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with parameters rendered in; each
     * database method resets it to empty first, so it never carries text from an earlier call.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.grupogasto";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.grupogasto";
    private static final String FIND_BY_ID = "SELECT * FROM personal.grupogasto WHERE idgrupo = ? AND idgasto = ? ";

    /**
     * The INSERT has no column list, so the three bound values must follow the table's column
     * order: idgrupo, idgasto, idpersonal.
     */
    private static final String INSERT = "INSERT INTO personal.grupogasto VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM personal.grupogasto WHERE idgrupo = ? AND idgasto = ? ";
    private static final String UPDATE = "UPDATE personal.grupogasto SET idpersonal = ? WHERE idgrupo = ? AND idgasto = ?";

    @Inject
    public GrupogastoDao(Persistencia persistencia, @Named("Server13") String server){
	this.persistencia = persistencia;
	this.server = server;
    }

    public String getLastQuery() {
	return lastQuery;
    }

    @Override
    public long create(Grupogasto o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;

	    pp.setInt(i++, o.getIdgrupo());
	    pp.setInt(i++, o.getIdgasto());
	    pp.setInt(i++, o.getIdpersonal());

	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

	    // This is the update count from executeUpdate (1 for the single inserted row), not a
	    // generated key; a failure returns -1 instead.
	    long key = ps.executeUpdate();
	    return key;

	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    @Override
    public int edit(Grupogasto obj) {
	lastQuery = "";
	// find also resets lastQuery, and returns null when no row matches the two keys; in that case
	// the method returns -1 without issuing the UPDATE.
	Grupogasto original = this.find(obj);
	if (original != null) {
	    Grupogasto o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		try {
		    ps = conn.prepareStatement(UPDATE);
		    PreparedParams pp = new PreparedParams(ps);
		    int i = 1;

		    // Binding order follows the placeholders in UPDATE: the new idpersonal first, then the
		    // two keys for the WHERE clause.
		    pp.setInt(i++, o.getIdpersonal());
		    pp.setInt(i++, o.getIdgrupo());
		    pp.setInt(i++, o.getIdgasto());

		    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

		    int key = ps.executeUpdate();
		    if(key >= 0){
			// executeUpdate never returns a negative count, so this always runs after a successful
			// update. Because original was loaded by the same keys, only idpersonal can differ;
			// for example stored 5 and new 7 gives the statement rendered as SET idpersonal = 7
			// with both keys, while an unchanged idpersonal leaves lastQuery empty.
			lastQuery = getShortUpdate(original, o);
		    }

		    return key;

		} catch (SQLException ex) {
		    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		    return -1;
		} 
	    } finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	}
	return -1;
    }

    @Override
    public int remove(Grupogasto o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;

	    pp.setInt(i++, o.getIdgrupo());
	    pp.setInt(i++, o.getIdgasto());

	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    // Returns the number of rows deleted, which is 0 when the key pair does not exist.
	    int key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    @Override
    public Grupogasto find(Grupogasto o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;

	    pp.setInt(i++, o.getIdgrupo());
	    pp.setInt(i++, o.getIdgasto());

	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

	    rs = ps.executeQuery();
	    // A missing row and a SQL error both yield null, so callers cannot tell the two apart from
	    // the result.
	    if (!rs.next()) {
		return null;
	    }
	    // The result is a new object built from the row; the argument is only used for its two
	    // keys.
	    o = getEntityFromRS(rs);
	    return o;
	} catch (SQLException ex) {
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
	// With no JoinBuilder there is no query text to run, so an empty list is returned without
	// connecting.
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
	    try {
		if (cb == null) {
		    ps = conn.prepareStatement(jb.toString());
		} else {
		    // WHERE is prepended only when there are values to bind; otherwise the criteria text
		    // is appended as is.
		    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		    } else {
			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		    }
		}
		int i = 1;
		if (cb != null) {
		    if (cb.getValuesList() != null) {
			// Placeholders are numbered from 1 in the order of the values list.
			for (Object value : cb.getValuesList()) {
			    ps.setObject(i++, value);
			}
			lastQuery = DBUtils.getQueryFromprepareStatement(
				jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		    } else {
			lastQuery = jb.toString() + cb.getPreparedCriteria();
		    }
		} else {
		    lastQuery = jb.toString();
		}
		rs = ps.executeQuery();
		while (rs.next()) {
		    // A fresh iterator is created for each row because getMapFromRS consumes it while
		    // walking the join chain.
		    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		    if (mm != null) {
			list.add(mm);
		    }
		}
		return list;
	    } catch (Exception ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return null;
	    }
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<Grupogasto> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Grupogasto o = null;
	List<Grupogasto> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    try {
		if (cb == null) {
		    ps = conn.prepareStatement(FIND_BY_BASE);
		} else {
		    // Same rule as the joined findBy: WHERE is added only when the criteria carry values
		    // to bind.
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
			lastQuery = DBUtils.getQueryFromprepareStatement(
				FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		return null;
	    }
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public List<Grupogasto> findAll() {
	// A null builder selects FIND_BY_BASE with no filter, so every row is returned.
	return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try {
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
			lastQuery = DBUtils.getQueryFromprepareStatement(
				query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		    } else {
			lastQuery = query + cb.getPreparedCriteria();
		    }
		} else {
		    lastQuery = query;
		}
		rs = ps.executeQuery();
		// If no row comes back the count stays 0; -1 marks a SQL error.
		if (rs.next()) {
		    rows = rs.getInt(1);
		}
		return rows;
	    } catch (SQLException ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	    }
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
	// Uses the COUNT(*) over personal.grupogasto as the base query.
	return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
	return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    // The time is read from the database server, not from this JVM, and is returned as a
	    // Timestamp.
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
	    Date currentDate = rs.getTimestamp(1);
	    return currentDate;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public Grupogasto getEntityFromRS(ResultSet rs) throws SQLException {
	// Reads the current row by plain column names, so the caller must already have called next on
	// rs.
	Grupogasto o;
	if (rs != null) {
	    o = new Grupogasto();
	    o.setIdgrupo(rs.getInt("idgrupo"));
	    o.setIdgasto(rs.getInt("idgasto"));
	    o.setIdpersonal(rs.getInt("idpersonal"));

	    return o;
	}
	return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Grupogasto o = null;
	if (rs != null && join != null) {

	    // A non-null actual means this DAO was reached as a later join and already has its Join;
	    // otherwise this DAO is the root and takes the first Join from the iterator.
	    String alias = null;
	    if(actual != null){
		alias = actual.getAlias();
	    } else if (join.hasNext()) {
		Join j = join.next();
		alias = j.getAlias();
	    }

	    o = new Grupogasto();
	    // Columns are read by the label alias plus column name, and index advances by one per
	    // column read, three in total, before it is passed to the next DAO.
	    o.setIdgrupo(rs.getInt(alias + ".idgrupo")); index++;
	    o.setIdgasto(rs.getInt(alias + ".idgasto")); index++;
	    o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;

	    // Any remaining Join is handled by the DAO class it names, obtained from the injector. The
	    // deepest DAO creates the ModelMap and each level adds its model on the way back, so the
	    // map ends up with one model per alias.
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
		mc = new ModelMap(new HashMap<>());
	    }
	    mc.addModel(alias, o);
	}
	return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ, for logging; it returns an
     * empty string when nothing changed.
     */
    private String getShortUpdate(Grupogasto before, Grupogasto after) throws SQLException{
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE personal.grupogasto SET ";

		if(before.getIdgrupo() != after.getIdgrupo()){
			temp += "idgrupo = ?, "; 
			lista.add(after.getIdgrupo());
		}
		if(before.getIdgasto() != after.getIdgasto()){
			temp += "idgasto = ?, "; 
			lista.add(after.getIdgasto());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, "; 
			lista.add(after.getIdpersonal());
		}

	if(!temp.equals("UPDATE personal.grupogasto SET ")){
	    // Drops the trailing comma and space left by the last column that was added.
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idgrupo = ? AND idgasto = ?";
			// The WHERE values come from after, and are added last to match the placeholder order.
			lista.add(after.getIdgrupo());
			lista.add(after.getIdgasto());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

	return "";
    }

}
