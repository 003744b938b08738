/*
 * Maps rows of the contabilidad.requisicion_facturaelectronica table, each a foliorequisicion text
 * and an idfacturaselectronicas integer that together form the key, to and from
 * Requisicion_facturaelectronica objects. Every public operation opens its own connection through
 * the injected Persistencia for the configured server and closes the connection, statement and
 * result set in its finally block. Each operation first resets the shared lastQuery and then fills
 * it with the statement text and bound values, so the error log and getLastQuery show what ran.
 * Failures are logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion_facturaelectronica;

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

public class Requisicion_facturaelectronicaDao implements GenericDao<Requisicion_facturaelectronica>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance text of the most recent statement with its parameters filled in. It is reset at
     * the start of each data method and shared by all callers of this instance, so concurrent
     * calls overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion_facturaelectronica";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion_facturaelectronica";
    /**
     * Selects on both key columns, bound in the order folio then invoice id.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.requisicion_facturaelectronica WHERE foliorequisicion = ? AND idfacturaselectronicas = ? ";
    /**
     * Gives no column list, so the two values bind positionally in the table's declared column
     * order, folio first and then invoice id.
     */
    private static final String INSERT = "INSERT INTO contabilidad.requisicion_facturaelectronica VALUES (?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.requisicion_facturaelectronica WHERE foliorequisicion = ? AND idfacturaselectronicas = ? ";
    /**
     * Assigns foliorequisicion to itself for the row matched by both key values, so running it
     * changes no stored value and only the returned row count matters.
     */
    private static final String UPDATE = "UPDATE contabilidad.requisicion_facturaelectronica SET foliorequisicion = foliorequisicion WHERE foliorequisicion = ? AND idfacturaselectronicas = ?";

    @Inject
    public Requisicion_facturaelectronicaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate, which is 1 for a single inserted row, not a
     * generated key, or -1 if the insert raises SQLException.
     */
    @Override
    public long create(Requisicion_facturaelectronica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getIdfacturaselectronicas());
            // The query text is built before execution so the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Looks the row up first and returns -1 without touching the database if it does not exist;
     * otherwise returns the update's row count, or -1 on SQLException.
     */
    @Override
    public int edit(Requisicion_facturaelectronica obj) {
        lastQuery = "";
        // find also resets and rewrites lastQuery, so this lookup must run before the update
        // builds its own text.
        Requisicion_facturaelectronica original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Requisicion_facturaelectronica o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getIdfacturaselectronicas());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so on success lastQuery is always
            // swapped for the diff statement from getShortUpdate, which is an empty string when no
            // field differs.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Deletes by both key values and returns the number of rows removed: 0 when no row matches, -1
     * on SQLException.
     */
    @Override
    public int remove(Requisicion_facturaelectronica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getIdfacturaselectronicas());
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

    /**
     * Returns a fresh object built from the stored row rather than the argument, or null when no
     * row matches or the query fails.
     */
    @Override
    public Requisicion_facturaelectronica find(Requisicion_facturaelectronica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorequisicion());
            pp.setInt(i++, o.getIdfacturaselectronicas());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read, since the two key columns identify at most one
            // row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    /**
     * Runs the join text from the JoinBuilder, optionally filtered, and turns each row into a
     * ModelMap holding one model per joined table. A null JoinBuilder yields an empty list, while
     * any exception yields null.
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
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria carry no values, their prepared text is appended as is, with
                // no WHERE added; when they do, " WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb == null) {
                lastQuery = jb.toString();
            } else {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound in list order starting at parameter 1, so they must match
                    // the order of the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so that each row's map walks the join
                // list again from its first entry; starting index 1 is the first column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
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

    /**
     * Same criteria handling as the join variant, but it runs against the table alone and returns
     * entities. A null criteria object selects every row; null is returned on SQLException.
     */
    @Override
    public List<Requisicion_facturaelectronica> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requisicion_facturaelectronica o = null;
        List<Requisicion_facturaelectronica> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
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

    /**
     * Passing null criteria makes findBy run the plain FIND_BY_BASE select.
     */
    @Override
    public List<Requisicion_facturaelectronica> findAll() {
        return findBy(null);
    }

    /**
     * The caller's query must yield the count in column 1 of its first row. The result is 0 when
     * no row comes back and -1 on SQLException; criteria are appended the same way as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb == null) {
                lastQuery = query;
            } else {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table that match the criteria, using GET_COUNT as the base
     * statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria means the whole table is counted with no WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server, not the local JVM clock, and returns it as a
     * java.sql.Timestamp, which is a Date subclass. Null is returned if no row comes back or the
     * query fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unaliased column names and does not move the cursor, so callers
     * must call next first; a null result set gives null.
     */
    @Override
    public Requisicion_facturaelectronica getEntityFromRS(ResultSet rs) throws SQLException {
        Requisicion_facturaelectronica o = null;

        if (rs != null) {
                o = new Requisicion_facturaelectronica();
                o.setFoliorequisicion(rs.getString("foliorequisicion"));
                o.setIdfacturaselectronicas(rs.getInt("idfacturaselectronicas"));
                return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row and chains through the remaining joins by
     * handing the same iterator to the next join's DAO. The last DAO in the chain creates the
     * ModelMap, and each DAO adds its own model on the way back. For example, with joins aliased r
     * then f, this DAO reads r.foliorequisicion and r.idfacturaselectronicas, calls f's DAO with
     * index 3, and then adds its object under "r".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requisicion_facturaelectronica o = null;

        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO has already consumed this table's Join from
            // the iterator. Otherwise this DAO is first in the chain and takes the next Join
            // itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Requisicion_facturaelectronica();
            o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
            // Index advances once per column read, two in all, so the next DAO receives the
            // position after this table's columns.
            index++;
            o.setIdfacturaselectronicas(rs.getInt(alias + ".idfacturaselectronicas"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                 // The next DAO is obtained from the Guice injector using the class stored on the
                 // Join, so each joined table needs a DAO class bound there.
                 GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the join chain: an empty map is created here for every earlier DAO to add
                // its model to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }



    /**
     * Builds a readable UPDATE listing only the fields that differ between the two objects, with
     * the after values filled in. It returns an empty string when none differ. For example, before
     * ("A", 5) and after ("A", 7) give "... SET idfacturaselectronicas = 7 WHERE foliorequisicion
     * = 'A' AND idfacturaselectronicas = 7", with the values placed by DBUtils.
     */
    private String getShortUpdate(Requisicion_facturaelectronica before, Requisicion_facturaelectronica after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.requisicion_facturaelectronica SET ";
        if (!before.getFoliorequisicion().equals(after.getFoliorequisicion())) {
            temp += "foliorequisicion = ?, ";
            lista.add(after.getFoliorequisicion());
        }

        if (before.getIdfacturaselectronicas()!= after.getIdfacturaselectronicas()) {
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }


        // The text still equals the bare prefix only when neither field changed; any change leaves
        // a trailing ", " that the substring strips.
        if (!temp.equals("UPDATE contabilidad.requisicion_facturaelectronica SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            // The key values added for the WHERE clause are taken from the after object, and they
            // follow the SET values in the parameter list to match the order of the ? markers.
            temp += " WHERE foliorequisicion = ? AND idfacturaselectronicas = ?";
            lista.add(after.getFoliorequisicion());
            lista.add(after.getIdfacturaselectronicas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
