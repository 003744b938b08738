/*
 * Reads and writes rows of the seminuevos.tipoenvio table over JDBC for Tipoenvio entities:
 * insert, update, delete, lookup by id, criteria searches, counts, and mapping of join results.
 * Each data method opens its own connection through persistencia for the injected server name,
 * runs one prepared statement, and closes the result set, statement and connection in its finally
 * block. SQL errors are logged together with lastQuery and reported as -1 or null rather than
 * thrown. edit runs find before its UPDATE, and on success replaces lastQuery with a statement
 * that lists only the changed columns. Join searches pass each result row along a chain of DAOs,
 * each adding its own entity under its alias.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Tipoenvio;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TipoenvioDao implements GenericDao<Tipoenvio> {

    /**
     * Source of connections; each method passes it the server name injected under "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared across calls on this instance: most methods reset it to empty and then set it to the
     * rendered SQL, so after a call it describes that call's statement.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.tipoenvio";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.tipoenvio";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.tipoenvio WHERE idtipoenvio = ? ";
    /**
     * The leading null leaves the key column for the database to assign; the three placeholders
     * are filled with nombre, fechamod and horamod, in that order.
     */
    private static final String INSERT = "INSERT INTO seminuevos.tipoenvio VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.tipoenvio WHERE idtipoenvio = ? ";
    /**
     * Placeholder order is nombre, fechamod, horamod and then the id, which is the order edit
     * binds them in.
     */
    private static final String UPDATE = "UPDATE seminuevos.tipoenvio SET nombre = ?, fechamod = ?, horamod = ? WHERE idtipoenvio = ?";

    @Inject
    public TipoenvioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the key generated for the new row, -1 on SQLException, or the update count if the
     * driver returns no generated key.
     */
    @Override
    public long create(Tipoenvio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            // Converts java.util.Date to the SQL type through epoch milliseconds; a null date is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before execution, so the error log shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the update count (normally 1) until a generated key replaces it below.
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
     * Returns the number of rows updated. Returns -1 when find returns null, which happens both
     * when no row has this id and when the lookup fails.
     */
    @Override
    public int edit(Tipoenvio obj) {
        lastQuery = "";
        Tipoenvio original = this.find(obj);
        if (original != null) {
            Tipoenvio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipoenvio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery becomes the diff-only statement; if no field changed,
                // getShortUpdate returns "" and lastQuery is left empty.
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
        }
        return -1;
    }
    
    /**
     * Only the id of the argument is used; returns 0 when no row has that id, and -1 on error.
     */
    @Override
    public int remove(Tipoenvio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipoenvio());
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
     * Binds only the id of the argument and returns a new entity built from the row, not the
     * argument itself; returns null when there is no row or on error.
     */
    @Override
    public Tipoenvio find(Tipoenvio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
			pp.setInt(i++, o.getIdtipoenvio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Returns an empty list for a null JoinBuilder and null on any exception, including the
     * RuntimeException from getMapFromRS. The select and join text come from jb.toString().
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        {
            // Picks one of three SQL shapes. Without criteria, the join text is used alone. With
            // bound values, " WHERE " is inserted before the criteria. Otherwise the criteria text
            // is appended with no separator, so it must carry its own leading space or keyword.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            // JDBC parameter indexes are 1-based; values are bound in list order to the
            // placeholders of getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the join list, so the chain restarts at the
                // first join; index starts at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        } catch (Exception  ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three query shapes as the join search above, built on SELECT * of the table; each row
     * is mapped by column name through getEntityFromRS. Returns null on error.
     */
    @Override
    public List<Tipoenvio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipoenvio o = null;
        List<Tipoenvio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
     * A null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Tipoenvio> findAll() {
        return this.findBy(null);
    }

    /**
     * Returns the first column of the first row. A query with no rows gives 0, and an error gives
     * -1. The caller supplies the base query, which must start a statement that criteria can be
     * appended to.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table that match cb; with null criteria it counts every row.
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
     * Reads the time from the database server, not from the JVM clock; does not change lastQuery,
     * and returns null on error or an empty result.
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
            return null;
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
     * Maps the current row by unqualified column name, so the caller must already have advanced rs
     * with next(); a null rs gives null.
     */
    @Override
    public Tipoenvio getEntityFromRS(ResultSet rs) throws SQLException {
        Tipoenvio o = null;
        if (rs != null) {
            o = new Tipoenvio();
            o.setIdtipoenvio(rs.getInt("idtipoenvio"));
            o.setNombre(rs.getString("nombre"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Reads the columns of this table qualified by a join alias. The alias comes from actual when
     * another DAO passes it on; otherwise the first join is taken from the iterator, which is how
     * findBy starts the chain. If a join follows, its DAO class is resolved from the injector and
     * called recursively with that join as actual. The returned map then receives this entity
     * under its alias. For a list [t, c], this DAO reads t.idtipoenvio and the other t. columns,
     * takes c, and delegates; the map from c's DAO gains entry t.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipoenvio o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipoenvio();
            o.setIdtipoenvio(rs.getInt(alias + ".idtipoenvio"));
            // index counts the four columns read here and is passed on to the next DAO, although
            // this method reads its columns by name.
            index++;
			o.setNombre(rs.getString(alias + ".nombre"));
            index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved through the injector; the
                    // exception is caught in findBy, which then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) syveto.core.InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its entity
                // to as the recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE statement containing only the columns that changed.
    private String getShortUpdate(Tipoenvio before, Tipoenvio after) throws SQLException {
    	// Collects the new values of changed columns in statement order, so they line up with the
    	// placeholders for rendering.
    	ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE seminuevos.tipoenvio SET ";
    	    if( before.getIdtipoenvio() != after.getIdtipoenvio() ) {
    	        temp += "idtipoenvio = ?, ";
                lista.add(after.getIdtipoenvio());
            }
    	    if( !before.getNombre().equals(after.getNombre()) ) {
    	        temp += "nombre = ?, ";
                lista.add(after.getNombre());
            }
    	    // Dates use two branches. The first catches a non-null old value that differs from the
    	    // new one. The second catches a null old value with a non-null new one; for example,
    	    // null becoming a date is included, while both null is not.
    	    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
    	        temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }else 
            if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
    	    // Same two-branch null handling as fechamod, applied to the time column.
    	    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
    	        temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }else 
            if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
            // If any column was added, the trailing ", " (two characters) is cut before the WHERE
            // is added, and the id is appended last to match the final placeholder. With no change
            // the method returns "".
            if( !temp.equals("UPDATE seminuevos.tipoenvio SET ") ) {
                temp = temp.substring(0, temp.length() - 2);
                temp += (" WHERE idtipoenvio = ?");
                lista.add(after.getIdtipoenvio());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";
    }
}
