/*
 * Data access for rows of a family of camiones.depdocto tables that share one layout, where a
 * suffix chosen through setTabla picks the concrete table. Each operation opens its own connection
 * through persistencia, binds values through PreparedParams or setObject, runs one statement and
 * closes everything in finally. Failures are logged and turned into -1 or null rather than
 * rethrown. The SQL text last sent is kept in lastQuery for logging. getMapFromRS lets several
 * DAOs chained by a JoinBuilder each read their own columns from one joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.DepdoctoMA;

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

public class DepdoctoMADao implements GenericDao<DepdoctoMA> {

    /**
     * Source of connections; every method asks it for a new one using the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server key handed to persistencia.connect, bound by Guice under the name "Server13".
     */
    protected String server;
    /**
     * SQL with parameters filled in, kept for the error log and for getLastQuery; reset to "" at
     * the start of each operation.
     */
    protected String lastQuery = "";

    /**
     * Table suffix put in place of the #&tabla&# marker; while it is still null, every method
     * except findBy(cb, jb) and getCurrentDate throws.
     */
    protected String tabla;

    /**
     * Each template carries the #&tabla&# marker, which is swapped for tabla with replaceFirst
     * just before the statement is prepared.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM camiones.depdocto#&tabla&#";
    private static final String FIND_BY_BASE
            = "SELECT * FROM camiones.depdocto#&tabla&#";
    private static final String FIND_BY_ID
            = "SELECT * FROM camiones.depdocto#&tabla&#"
            + " WHERE nodep = ? AND nodocumento = ? ";
    /**
     * Positional insert: the five values must be bound in the table's column order, which create
     * takes as nodep, nodocumento, cliente, importe, tipo.
     */
    private static final String INSERT
            = "INSERT INTO camiones.depdocto#&tabla&#"
            + " VALUES (?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM camiones.depdocto#&tabla&#"
            + " WHERE nodep = ? AND nodocumento = ? ";
    /**
     * Key columns come last here, so edit binds the three data columns first and nodep,
     * nodocumento as parameters 4 and 5.
     */
    private static final String UPDATE
            = "UPDATE camiones.depdocto#&tabla&#"
            + " SET cliente = ?, importe = ?, tipo = ?"
            + " WHERE nodep = ? AND nodocumento = ?";

    @Inject
    public DepdoctoMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal "NULL", so afterwards tabla is never null and
     * the guards in the other methods pass; the marker then becomes e.g. camiones.depdoctoNULL.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key; -1
     * after an SQLException.
     */
    @Override
    public long create(DepdoctoMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNodep());
            pp.setLong(i++, o.getNodocumento());
            pp.setString(i++, o.getCliente());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getTipo());

            // The logged text is rebuilt from the template and the bound values, so it shows the
            // real values instead of question marks.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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

    /**
     * Updates cliente, importe and tipo of the row keyed by obj's nodep and nodocumento. Returns
     * -1 when that row does not exist or on SQLException, otherwise the affected row count.
     */
    @Override
    public int edit(DepdoctoMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // The current row is read first, both to confirm it exists and to compare old and new
        // values for the short log line below.
        DepdoctoMA original = find(obj);
        if (original != null) {
            DepdoctoMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCliente());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getNodep());
                pp.setLong(i++, o.getNodocumento());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful update
                // lastQuery becomes the compact form with only changed columns, or "" when nothing
                // differed.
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
     * Deletes by nodep and nodocumento only; the other fields of o are ignored. Returns the
     * deleted row count, 0 if nothing matched, -1 on error.
     */
    @Override
    public int remove(DepdoctoMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNodep());
            pp.setLong(i++, o.getNodocumento());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * Looks up by the key fields of o and returns a new object built from the row, not o itself;
     * null when no row matches or on error.
     */
    @Override
    public DepdoctoMA find(DepdoctoMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNodep());
            pp.setLong(i++, o.getNodocumento());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    /**
     * Runs SQL supplied whole by the JoinBuilder, so it does not use tabla and has no tabla guard.
     * A null jb gives an empty list, any exception gives null.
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
            // Criteria with bound values are a condition and get " WHERE " in front; criteria
            // without values are appended as they are, for instance a trailing clause that needs
            // no WHERE.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while it
                // walks the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same WHERE rule as the join variant, over SELECT * of this table alone. A null cb lists
     * every row; an SQLException gives null instead of a list.
     */
    @Override
    public List<DepdoctoMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        DepdoctoMA o = null;
        List<DepdoctoMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                        + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                        + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes null criteria, which selects every row of the current table.
     */
    @Override
    public List<DepdoctoMA> findAll() {
        return findBy(null);
    }

    /**
     * query may hold the #&tabla&# marker; the result is the int in the first column of the first
     * row, 0 if no row comes back and -1 on SQLException. Criteria are joined as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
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

    /**
     * Uses COUNT(*) over the current table, e.g. criteria nodep = ? with one value gives SELECT
     * COUNT(*) FROM camiones.depdocto<tabla> WHERE nodep = ?.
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
     * Reads the clock of the database server, not of this JVM, and needs no table suffix; null if
     * no row or on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    /**
     * Reads columns by plain name, so it fits result sets from single-table selects; joined
     * results use getMapFromRS with aliases.
     */
    @Override
    public DepdoctoMA getEntityFromRS(ResultSet rs) throws SQLException {
        DepdoctoMA o = null;
        if (rs != null) {
            o = new DepdoctoMA();
            o.setNodep(rs.getString("nodep"));
            o.setNodocumento(rs.getLong("nodocumento"));
            o.setCliente(rs.getString("cliente"));
            o.setImporte(rs.getDouble("importe"));
            o.setTipo(rs.getInt("tipo"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Reads this entity's columns as alias.column, then hands the same row to the DAO of the next
     * join. The innermost DAO creates the ModelMap and each caller adds its own object under its
     * alias as the calls return. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        DepdoctoMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the first join in the iterator supplies this
            // DAO's alias; in later calls the caller has already taken the join off the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new DepdoctoMA();

            o.setNodep(rs.getString(alias + ".nodep"));
            // index moves one step per column read, five in all, so the next DAO gets a position
            // just past these columns even though reads here go by label.
            index++;
            o.setNodocumento(rs.getLong(alias + ".nodocumento"));
            index++;
            o.setCliente(rs.getString(alias + ".cliente"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;

            // Example with joins [a, b]: this call reads a.*, takes b, gets b's DAO from the
            // injector and calls it with index 6; b finds no more joins, makes the map and adds b,
            // then a is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class, or the chain cannot
                    // continue.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values changed between before and
     * after, with the values written in, for lastQuery. Returns "" when no field differs.
     */
    private String getShortUpdate(DepdoctoMA before, DepdoctoMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.depdocto" + tabla + " SET ";
        // Strings are compared with equals and numbers with !=; a null nodep or cliente in before
        // would throw here.
        if (!(before.getNodep().equals(after.getNodep()))) {
            temp += "nodep = ?, ";
            lista.add(after.getNodep());
        }
        if (before.getNodocumento() != after.getNodocumento()) {
            temp += "nodocumento = ?, ";
            lista.add(after.getNodocumento());
        }
        if (!(before.getCliente().equals(after.getCliente()))) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Something was appended only if the text grew past the bare prefix. Example: cliente and
        // importe changed, so the text ends "cliente = ?, importe = ?, " and dropping the last two
        // characters removes the trailing comma and space.
        if (!temp.equals("UPDATE camiones.depdocto" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            // The key values come after the SET values in lista, in the same order as the question
            // marks.
            temp += " WHERE nodep = ? AND nodocumento = ?";
            lista.add(after.getNodep());
            lista.add(after.getNodocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
