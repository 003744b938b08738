/*
 * Maps rows of the clientes.promocion_porcentaje table to Promocion_porcentaje objects and back
 * through plain JDBC. Each call opens its own connection from the injected Persistencia, using the
 * injected server name, and closes the statement, result set and connection in its finally block.
 * The query methods reset lastQuery and then store the SQL text with its parameters filled in, so
 * a caller can read getLastQuery after the call. Write methods return the executeUpdate count or
 * -1 on SQLException, and read methods return null on failure. edit calls find first and then
 * rewrites lastQuery to name only the changed columns, while getMapFromRS walks a join chain and
 * hands each later join to the DAO the injector supplies for it.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_porcentaje;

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

public class Promocion_porcentajeDao implements GenericDao<Promocion_porcentaje> {

    /**
     * Source of connections. The class opens none itself; every method asks for a new one by
     * server name.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the most recent statement, overwritten by each query method; it stays empty if a
     * call fails before its statement text is built.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both values. The string bound under the name Server13 is the key passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Promocion_porcentajeDao(Persistencia persistencia, @Named("Server13") String s) {
        this.persistencia = persistencia;
        this.server = s;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_porcentaje";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_porcentaje";

    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_porcentaje WHERE idporcentaje = ? ";

    /**
     * The INSERT lists no columns, so its five placeholders bind in the table's own column order,
     * given in the trailing comment. create sets them in that same order.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_porcentaje VALUES (?,?,?,?,?)"; //idporcentaje, idpromocion, idcampo, porcentaje, clase

    private static final String DELETE = "DELETE FROM clientes.promocion_porcentaje WHERE idporcentaje = ? ";

    /**
     * The key comes last here, so edit binds idporcentaje as the fifth parameter after the four
     * changed columns.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_porcentaje SET idpromocion = ?, idcampo = ?, porcentaje = ?, clase = ? WHERE idporcentaje = ?"; //idpromocion, idcampo, porcentaje, clase

    /**
     * idporcentaje comes from the caller rather than being generated. The method returns the
     * executeUpdate row count (1 for a single inserted row) rather than a key, or -1 on
     * SQLException.
     */
    @Override
    public long create(Promocion_porcentaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdporcentaje());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getClase());
            // lastQuery is filled before execution so that the log written on failure shows the
            // exact statement that failed.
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
     * Nothing is sent and -1 is returned when find yields no row for obj's idporcentaje or the
     * lookup fails. Otherwise all four non-key columns are overwritten with obj's values.
     */
    @Override
    public int edit(Promocion_porcentaje obj) {
        lastQuery = "";
        // find resets lastQuery itself, so the text logged on an UPDATE failure is the UPDATE
        // built below, not the lookup.
        Promocion_porcentaje original = find(obj);
        if (original != null) {
            Promocion_porcentaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getClase());
                pp.setInt(i++, o.getIdporcentaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so this replacement happens after any
                // successful execution. getShortUpdate gives an empty string when nothing differed
                // from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    /**
     * Only idporcentaje is read from the argument. The method returns the number of deleted rows,
     * which is 0 when no row matched, or -1 on SQLException.
     */
    @Override
    public int remove(Promocion_porcentaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdporcentaje());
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
     * Only idporcentaje is read from the argument. The method returns the first matching row, or
     * null when there is none or the query fails.
     */
    @Override
    public Promocion_porcentaje find(Promocion_porcentaje o) {
        lastQuery = "";
        Promocion_porcentaje entity = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdporcentaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                entity = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return entity;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and returns an empty list for a null
     * builder. With bound values the criteria follows " WHERE ", so the text "idpromocion = ?"
     * with values [7] yields "... WHERE idpromocion = ?" with 7 bound to parameter 1. Without
     * values, the criteria text is appended as is.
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
                    // Values bind in list order starting at parameter 1, so the list must match
                    // the order of the placeholders in the prepared criteria.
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
                // A fresh iterator is taken for each row, so every row is mapped starting from the
                // first join. The column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // The catch is wider than SQLException because getMapFromRS also throws reflection
            // exceptions and a RuntimeException for a join without a DAO class. Any of these makes
            // the whole call return null.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Follows the same WHERE rules as the join variant, but over FIND_BY_BASE and with each row
     * mapped by unaliased column names. A null criteria returns every row, and a SQLException
     * returns null.
     */
    @Override
    public List<Promocion_porcentaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_porcentaje o = null;
        List<Promocion_porcentaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria takes the FIND_BY_BASE branch unchanged, so every row of the table is
     * returned.
     */
    @Override
    public List<Promocion_porcentaje> findAll() {
        return findBy(null);
    }

    /**
     * The caller supplies the base query, and the same WHERE rules apply. The result is the first
     * column of the first row, 0 when no row comes back and -1 on SQLException. For example,
     * GET_COUNT with "clase = ?" and values [2] counts the rows whose clase is 2.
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
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With no criteria, GET_COUNT runs as written and counts the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's. The Timestamp returned is a
     * java.util.Date subclass. lastQuery is left untouched, and the log receives the literal
     * statement instead.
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
            } else {
                return null;
            }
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
     * Reads the current row by plain column names, so the caller must already have advanced the
     * cursor with next. null is returned only for a null result set.
     */
    @Override
    public Promocion_porcentaje getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_porcentaje o = null;
        if (rs != null) {
            o = new Promocion_porcentaje();
            o.setIdporcentaje(rs.getInt("idporcentaje"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setClase(rs.getInt("clase"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one ModelMap per row across a join chain by recursion over a shared iterator. The
     * alias comes from actual when another DAO calls in, and otherwise from the next join, which
     * is the first one at the top level. If joins remain, the next join's DAO continues with the
     * same iterator and returns the map. The last level creates an empty map, and each level adds
     * its model on the way back. For joins [p, x], this reads the p columns, x's DAO creates the
     * map and adds x, and then p is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Promocion_porcentaje o = null;
        if (rs != null && join != null) {
            String alias = null;
            //configurando alias
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Promocion_porcentaje();
            o.setIdporcentaje(rs.getInt(alias + ".idporcentaje"));
            // index counts the columns consumed: starting at 1, it reaches 6 after the five fields
            // and is passed on to the next DAO. The fields here are still read by aliased name,
            // not by position.
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;
            o.setClase(rs.getInt(alias + ".clase"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The join stores only the DAO class, so the instance is resolved from the
                    // injector at run time and used through the raw GenericDao type.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the two objects, each
     * adding "column = ?, " and its new value. For porcentaje going from 10.0 to 15.0 with nothing
     * else changed, the text is "UPDATE clientes.promocion_porcentaje SET porcentaje = ? WHERE
     * idporcentaje = ?" with [15.0, id], returned with the values filled in.
     */
    private String getShortUpdate(Promocion_porcentaje before, Promocion_porcentaje after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>(); 
        String temp = "UPDATE clientes.promocion_porcentaje SET ";
        if (before.getIdporcentaje() != after.getIdporcentaje()) {
            temp += "idporcentaje = ?, ";
            lista.add(after.getIdporcentaje());
        }
        if (before.getIdpromocion()!= after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        } 
        if (before.getIdcampo()!= after.getIdcampo()) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        } 
        if (before.getPorcentaje()!= after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        } 
        if (before.getClase()!= after.getClase()) {
            temp += "clase = ?, ";
            lista.add(after.getClase());
        }  
        // The text still equals the bare prefix only when no column differed. In that case an
        // empty string is returned instead of an UPDATE with no SET list.
        if (!temp.equals("UPDATE clientes.promocion_porcentaje SET ")) {
            // Removes the ", " left by the last appended column before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idporcentaje = ?";
            // The key value is added last because its placeholder is the final one in the text.
            lista.add(after.getIdporcentaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

      
}
