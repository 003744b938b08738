/*
 * Reads and writes rows of the camiones.parametros table, each identified by the pair idprograma
 * and idparametro. Every public method opens its own connection through
 * persistencia.connect(server), binds values with PreparedParams or setObject, and closes the
 * result set, statement and connection in finally. Before each statement runs, its SQL is written
 * to lastQuery with the values filled in, so an SQLException can be logged with the failing text.
 * Errors are not thrown: they come back as -1, null or an empty list. findBy with a JoinBuilder
 * maps each row through getMapFromRS, which hands the rest of the row to the DAOs named by the
 * later joins.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametros;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds lastQuery as per-instance state, so getLastQuery reports only the most recent call made on
 * this instance.
 */
public class ParametrosDao implements GenericDao<Parametros> {

    /**
     * Provides a new connection on every call, and the method that opened it closes it in its
     * finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to connect on every call.
     */
    protected String server;
    /**
     * Cleared at the start of each data method and set before execution, so a logged failure shows
     * the exact statement; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb); criteria text from the builder is appended to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametros";

    private final static String FIND_BY_BASE = "SELECT * FROM camiones.parametros";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.parametros WHERE idprograma = ? AND idparametro = ? ";

    /**
     * Gives no column list, so the four values bind in the table's own column order, which create
     * fills as idprograma, idparametro, nombre, valor.
     */
    private final static String INSERT = "INSERT INTO camiones.parametros VALUES (?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.parametros WHERE idprograma = ? AND idparametro = ? ";
    /**
     * Changes only nombre and valor; the two ids locate the row, so edit cannot change a row's
     * key.
     */
    private final static String UPDATE = "UPDATE camiones.parametros SET nombre = ?, valor = ? WHERE idprograma = ? AND idparametro = ?";

    @Inject
    public ParametrosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the shortened UPDATE built by getShortUpdate, or "" when no column
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate rather than a generated key, or -1 after
     * an SQLException has been logged.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            //Armado del StringQuery
            int i = 1;
            pp.setInt(i++, o.getIdprograma());
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            
            // Set before executing so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Looks up the stored row first; when find returns null (no such key or a failed query), edit
     * returns -1 without opening a connection. find uses its own connection and resets lastQuery.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        Parametros original = find(obj);
        Parametros o;
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            //Armado del StringQuery
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getIdprograma());
            pp.setInt(i++, o.getIdparametro());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            // A successful executeUpdate never returns a negative count, so lastQuery is always
            // replaced by the short form. Example: stored valor "10" and new valor "12" with
            // nombre unchanged gives "UPDATE camiones.parametros SET valor = ? WHERE idprograma =
            // ? AND idparametro = ?" with the values filled in.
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

    /**
     * Deletes by the composite key and returns the deleted-row count: 0 when no row matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //Armado del StringQuery
            int i = 1;
            pp.setInt(i++, o.getIdprograma());
            pp.setInt(i++, o.getIdparametro());
            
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
     * Reads only the two ids from the argument and returns a new Parametros built from the first
     * matching row. It returns null when no row matches or the query fails, and the caller's
     * object is left unchanged.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            //Armado del StringQuery
            int i = 1;
            pp.setInt(i++, o.getIdprograma());
            pp.setInt(i++, o.getIdparametro());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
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
        return o;
    }

    /**
     * Without a JoinBuilder it returns an empty list and opens no connection. Otherwise the SQL is
     * jb.toString() followed by the criteria: " WHERE " is inserted only when the builder has
     * values to bind, and otherwise the criteria text is appended directly. Any exception,
     * including the reflection and runtime exceptions from getMapFromRS, is logged and returns
     * null, which callers can tell apart from an empty result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Binds values in list order starting at 1, matching the order of the
                        // placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list with index 1, so the first
                // join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Builds on SELECT * over the whole table. A null builder returns every row, and an
     * SQLException returns null instead of a list.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o;
        List<Parametros> list = new ArrayList<>();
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes a null builder, so the query has no criteria at all.
     */
    @Override
    public List<Parametros> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base SQL, and criteria are added the same way findBy adds them.
     * Returns the first column of the first row, 0 when the query returns no row, or -1 on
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock, not the JVM's. The Timestamp returned is a Date subclass,
     * and the result is null when the query returns no row or fails.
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
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * the cursor with next(). It returns null only when rs is null.
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
            o.setIdprograma(rs.getInt("idprograma"));
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Each DAO reads its own table's columns and passes the rest of the row to the next DAO. The
     * alias comes from actual when a previous DAO passed one in; otherwise this is the first link
     * and takes the next join from the iterator. index grows by one per column read (four here)
     * and goes to the next DAO, but this method reads by name. When no join remains, this link
     * creates the empty ModelMap; otherwise the map comes back from the next DAO. Example: joins
     * [p, c] means this reads p.* and calls c's DAO with the same iterator, then adds this row's
     * Parametros under p.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Parametros o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Parametros();
            o.setIdprograma(rs.getInt(alias + ".idprograma"));
            index++;
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The chain cannot continue without a DAO class for the next join, so this
                    // error aborts the mapping, and findBy logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is created through the Guice injector from the class stored in the Join,
                // so it gets its own injected dependencies.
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
     * Builds log text only; this statement is never executed. Ints are compared with != and
     * strings with Objects.equals, so null-to-null counts as unchanged. The WHERE clause uses the
     * new object's ids. When called from edit, the stored row was found by those same ids, so only
     * nombre and valor can differ.
     */
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.parametros SET ";

        if (before.getIdprograma()!= after.getIdprograma()){
            temp += "idprograma = ?, ";
            lista.add(after.getIdprograma());
        }

        if (before.getIdparametro()!= after.getIdparametro()){
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }

        if (!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (!Objects.equals(before.getValor(), after.getValor())){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }

        // If the text still equals the bare prefix, no column differed and "" is returned.
        // Otherwise substring drops the final ", " before the WHERE clause is added.
        if (!temp.equals("UPDATE camiones.parametros SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idprograma = ? AND idparametro = ?";
            lista.add(after.getIdprograma());
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
