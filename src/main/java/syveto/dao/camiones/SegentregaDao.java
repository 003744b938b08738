/*
 * Reads and writes rows of the table camiones.segentrega: insert, update, delete, lookup by
 * identrega, criteria-filtered lists and counts, and mapping result rows to Segentrega objects.
 * Each public data method opens its own connection from persistencia for the injected server name
 * and runs one prepared statement. It closes its resources in finally, and on failure it logs and
 * returns a sentinel, -1 or null, instead of throwing. The instance field lastQuery is shared by
 * all methods; most of them reset it and store the rendered SQL so getLastQuery can report it. The
 * findBy overload that takes a JoinBuilder chains getMapFromRS across DAOs obtained from
 * InjectorContainer, building one ModelMap per row keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Segentrega;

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

public class SegentregaDao implements GenericDao<Segentrega> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * One value per instance: each call that sets it overwrites what the previous call stored, and
     * edit finally replaces it with the changed-columns form.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.segentrega";
private static final String FIND_BY_BASE = "SELECT * FROM camiones.segentrega";
private static final String FIND_BY_ID = "SELECT * FROM camiones.segentrega WHERE identrega = ? ";
/**
 * There is no column list, so values bind by position; the leading null fills the first column,
 * and create binds the other four as idseguimiento, direccion, fecha, mercancia, which must match
 * the table's column order.
 */
private static final String INSERT = "INSERT INTO camiones.segentrega VALUES (null,?,?,?,?)";
private static final String DELETE = "DELETE FROM camiones.segentrega WHERE identrega = ? ";
private static final String UPDATE = "UPDATE camiones.segentrega SET idseguimiento = ?, direccion = ?, fecha = ?, mercancia = ? WHERE identrega = ?";
    
    /**
     * Guice supplies the connection source and the string bound under the name Server13; that
     * string is passed to connect on every call.
     */
    @Inject
    public SegentregaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the generated key when the driver reports one; otherwise it returns the
     * executeUpdate row count, typically 1, and -1 on SQLException.
     */
    @Override
    public long create(Segentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no key to
            // return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
// i counts placeholders from 1, so the four setters must stay in the INSERT's order.
pp.setInt(i++, o.getIdseguimiento());
pp.setString(i++, o.getDireccion());
// Converting to Timestamp keeps the time of day; a null fecha binds SQL NULL.
pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
pp.setString(i++, o.getMercancia());

            // Set before executing, so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    /**
     * Returns -1 without running the UPDATE when find gives null, whether the row is missing or
     * the lookup failed; otherwise it returns the number of rows updated.
     */
    @Override
    public int edit(Segentrega obj) {
        lastQuery = "";
        // find resets lastQuery and uses its own connection, which it closes before the update
        // connection is opened.
        Segentrega original = find(obj);
        if (original != null) {
            Segentrega o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
pp.setInt(i++, o.getIdseguimiento());
pp.setString(i++, o.getDireccion());
pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
pp.setString(i++, o.getMercancia());
// identrega is bound last for the WHERE clause, so this statement never changes the key itself.
pp.setInt(i++, o.getIdentrega());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate yields zero or more, so lastQuery becomes the
                // diff-only text from getShortUpdate. For example, if only mercancia changed it
                // reads UPDATE camiones.segentrega SET mercancia = ? WHERE identrega = ? with the
                // values filled in, and it is empty if nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by identrega alone; the other fields of o are ignored. Returns the rows deleted, 0
     * when none matched, or -1 on error.
     */
    @Override
    public int remove(Segentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
pp.setInt(i++, o.getIdentrega());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    /**
     * Looks up by the argument's identrega and returns a new object built from the first matching
     * row, not the argument; it returns null when no row matches or on error.
     */
    @Override
    public Segentrega find(Segentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
pp.setInt(i++, o.getIdentrega());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null jb returns an empty list before any connection is opened, while a failure later
     * returns null. With criteria values, the text is jb plus " WHERE " plus the criteria; without
     * values, the criteria is appended with no separator.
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
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator iter = cb.getValuesList().iterator();
                    while (iter.hasNext()) {
                        Object value = iter.next();
                        // Values bind positionally from 1 in list order, so the criteria's
                        // placeholders must appear in that same order.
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
                // Each row gets a fresh iterator over the join list and starts at index 1, so the
                // first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Applies the same clause rules as the join version to the base SELECT *, maps rows with
     * getEntityFromRS, and returns null on error.
     */
    @Override
    public List<Segentrega> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Segentrega o = null;
        List<Segentrega> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String finder = FIND_BY_BASE;
            if (cb == null) {
                ps = conn.prepareStatement(finder);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(finder + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(finder + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator iter = cb.getValuesList().iterator();
                    while (iter.hasNext()) {
                        Object value = iter.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(finder + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = finder + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = finder;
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run the base SELECT with no WHERE.
     */
    @Override
    public List<Segentrega> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement, with criteria appended the same way as in findBy. Reads
     * the first column of the first row, gives 0 if there is no row and -1 on error.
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
                    Iterator iter = cb.getValuesList().iterator();
                    while (iter.hasNext()) {
                        Object value = iter.next();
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with the same criteria rules as findBy, so a count matches the list that the same cb
     * would return.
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
     * Asks the database for its clock rather than the JVM's, leaves lastQuery untouched, and logs
     * the literal query on failure.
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
                // Timestamp extends Date, so it is returned as is, with the time kept.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so the caller must already have called next. JDBC
     * getInt gives 0 for SQL NULL, and a null rs returns null.
     */
    @Override
    public Segentrega getEntityFromRS(ResultSet rs) throws SQLException {
        Segentrega o = null;
        if (rs != null) {
            o = new Segentrega();
            
o.setIdentrega(rs.getInt("identrega"));
o.setIdseguimiento(rs.getInt("idseguimiento"));
o.setDireccion(rs.getString("direccion"));
o.setFecha(rs.getTimestamp("fecha"));
o.setMercancia(rs.getString("mercancia"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Uses actual's alias when a previous DAO passed its join, otherwise takes the next join from
     * the iterator. If joins remain, it resolves the next join's DAO and recurses with the same
     * iterator, so each DAO consumes one join; the last one creates the map and each level adds
     * its model on return. Example: for joins s and x, this reads the s columns, XDao adds x to a
     * new map, then s is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Segentrega o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Segentrega();
            
// Reads go by alias-qualified name, but index still advances once per column, so the five columns
// move it from 1 to 6 for the next DAO.
o.setIdentrega(rs.getInt(alias + ".identrega"));
index++;
o.setIdseguimiento(rs.getInt(alias + ".idseguimiento"));
index++;
o.setDireccion(rs.getString(alias + ".direccion"));
index++;
o.setFecha(rs.getTimestamp(alias + ".fecha"));
index++;
o.setMercancia(rs.getString(alias + ".mercancia"));
index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join cannot be resolved without its DAO class, so the whole mapping aborts
                // with an unchecked exception.
                if(j.getDao() == null){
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
     * Builds an UPDATE text naming only the columns whose values differ between the stored and the
     * new object, and returns an empty string when none differ.
     */
    private String getShortUpdate(Segentrega before, Segentrega after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.segentrega SET ";
        
if(before.getIdentrega() != after.getIdentrega()){
    temp += "identrega = ?, ";
    lista.add(after.getIdentrega());
}

if(before.getIdseguimiento() != after.getIdseguimiento()){
    temp += "idseguimiento = ?, ";
    lista.add(after.getIdseguimiento());
}

// equals is called on the stored value, so a stored row whose direccion (or, below, mercancia) is
// null throws NullPointerException here.
if(!before.getDireccion().equals(after.getDireccion())){
    temp += "direccion = ?, ";
    lista.add(after.getDireccion());
}

// The first branch catches a non-null stored date that differs, including a new null. The second
// catches a null stored date with a non-null new one. Two nulls are the same reference and are
// skipped.
if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
    temp += "fecha = ?, ";
    lista.add(after.getFecha());
} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
    temp += "fecha = ?, ";
    lista.add(after.getFecha());
}

if(!before.getMercancia().equals(after.getMercancia())){
    temp += "mercancia = ?, ";
    lista.add(after.getMercancia());
}
        // Cuts the trailing ", " (two characters) before appending WHERE, for example "SET fecha =
        // ?, " becomes "SET fecha = ?".
        if (!temp.equals("UPDATE camiones.segentrega SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE identrega = ?";
            lista.add(after.getIdentrega());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Holds the text set by the last call on this instance; after an edit with no changed fields
     * it is empty.
     */
    public String getLastQuery() {
        return lastQuery;
    }
}
