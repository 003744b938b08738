/*
 * Reads and writes rows of the talones.pagotarjetamovimientos table, each identified by the pair
 * id_transaccion and idpagotarjeta. Each database method opens its own connection through
 * persistencia for the injected server name, runs one prepared statement and closes the result
 * set, statement and connection in finally. Most methods reset lastQuery and then fill it with the
 * statement text with its parameters inlined, so getLastQuery reports the last statement built;
 * edit replaces that with a shorter UPDATE listing only the columns that changed. SQL failures are
 * logged and returned as -1 or null instead of being thrown. The IGNORE flag makes create use
 * INSERT IGNORE instead of INSERT.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagotarjetamovimientos;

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

public class PagotarjetamovimientosDao implements GenericDao<Pagotarjetamovimientos> {

    /**
     * Source of connections; every method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values inlined, used for log messages in the catch
     * blocks and exposed through getLastQuery; an empty string means the statement was never built
     * or that edit found no changed column.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT_IGNORE instead of INSERT; the value stays on this instance
     * for every later create until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pagotarjetamovimientos";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.pagotarjetamovimientos";
    private static final String FIND_BY_ID = "SELECT * FROM talones.pagotarjetamovimientos WHERE id_transaccion = ? AND idpagotarjeta = ? ";
    /**
     * The twelve placeholders carry no column list, so they are filled in table column order;
     * create binds them in that same order, starting with id_transaccion and ending with
     * idoficina.
     */
    private static final String INSERT = "INSERT INTO talones.pagotarjetamovimientos VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.pagotarjetamovimientos VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.pagotarjetamovimientos WHERE id_transaccion = ? AND idpagotarjeta = ? ";
    /**
     * The ten data columns come first and the two key columns last, which is the order edit binds
     * them in.
     */
    private static final String UPDATE = "UPDATE talones.pagotarjetamovimientos SET numerotarjeta = ?, banco = ?, importe = ?, comision = ?, tipotarjeta = ?, tipomov = ?, estatus = ?, codigoaut = ?, idpersonal = ?, idoficina = ? WHERE id_transaccion = ? AND idpagotarjeta = ?";

    /**
     * The server name is injected under the name Server13 and is passed to persistencia.connect on
     * every call.
     */
    @Inject
    public PagotarjetamovimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key: 1 for an inserted row and -1
     * after an SQLException. With INSERT IGNORE, MySQL reports 0 for a duplicate key instead of
     * raising an error.
     */
    @Override
    public long create(Pagotarjetamovimientos obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            Pagotarjetamovimientos o = obj;
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            // The running index i ties each value to its placeholder, so moving a line here
            // changes which column receives which value.
            int i = 1;
            pp.setString(i++, o.getId_transaccion());
            pp.setInt(i++, o.getIdpagotarjeta());
            pp.setString(i++, o.getNumerotarjeta());
            pp.setString(i++, o.getBanco());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getComision());
            pp.setInt(i++, o.getTipotarjeta());
            pp.setInt(i++, o.getTipomov());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getCodigoaut());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            // lastQuery is set before execution, so if executeUpdate fails the logged text shows
            // the statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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
     * Loads the stored row with find first, which also resets lastQuery and uses a separate
     * connection; if no row matches or find fails, the method returns -1 without sending an
     * UPDATE. Otherwise it returns the affected-row count, or -1 on an SQLException.
     */
    @Override
    public int edit(Pagotarjetamovimientos obj) {
        lastQuery = "";
        Pagotarjetamovimientos original = find(obj);
        if (original != null) {
            Pagotarjetamovimientos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    // Data columns are bound before the key columns to match the SET-then-WHERE
                    // order of UPDATE; every data column is written, whether or not it changed.
                    int i = 1;
                    pp.setString(i++, o.getNumerotarjeta());
                    pp.setString(i++, o.getBanco());
                    pp.setDouble(i++, o.getImporte());
                    pp.setDouble(i++, o.getComision());
                    pp.setInt(i++, o.getTipotarjeta());
                    pp.setInt(i++, o.getTipomov());
                    pp.setInt(i++, o.getEstatus());
                    pp.setString(i++, o.getCodigoaut());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getIdoficina());
                    pp.setString(i++, o.getId_transaccion());
                    pp.setInt(i++, o.getIdpagotarjeta());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after any successful update
                    // lastQuery is replaced with the changed-columns-only statement from
                    // getShortUpdate. That is an empty string when the stored row already held the
                    // same values.
                    if (key >= 0) {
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

    /**
     * Deletes by the composite key and reads only id_transaccion and idpagotarjeta from o. Returns
     * the number of rows removed, which is 0 when nothing matched, or -1 on an SQLException.
     */
    @Override
    public int remove(Pagotarjetamovimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getId_transaccion());
            pp.setInt(i++, o.getIdpagotarjeta());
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
     * Returns a new object built from the first matching row rather than the argument, so fields
     * set on o other than the key are not carried over. It returns null both when no row matches
     * and when the query fails, and callers such as edit cannot tell these cases apart.
     */
    @Override
    public Pagotarjetamovimientos find(Pagotarjetamovimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getId_transaccion());
            pp.setInt(i++, o.getIdpagotarjeta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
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
     * Runs the SELECT produced by jb.toString(), adding the criteria from cb, and turns each row
     * into a ModelMap holding one model per join alias. A null jb returns an empty list without
     * touching lastQuery, while any exception, including one thrown while mapping rows, returns
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<ModelMap>();
        JoinBuilder build = jb;
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // " WHERE " is inserted only when cb has bound values; otherwise the prepared
                // criteria text is appended unchanged, so criteria without values must supply
                // their own keyword or be empty.
                if (cb == null) {
                    ps = conn.prepareStatement(build.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(build.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(build.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound by position in the order of getValuesList, so that list
                        // must follow the order of the placeholders in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(build.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = build.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = build.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list and starts at index 1 with
                    // no current join, so getMapFromRS consumes the first join for this table's
                    // alias on every row.
                    mm = getMapFromRS(rs, 1, build.getJoinList().iterator(), null);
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

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE with unqualified column
     * names, and each row is mapped by getEntityFromRS. It returns an empty list when nothing
     * matches and null on an SQLException.
     */
    @Override
    public List<Pagotarjetamovimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pagotarjetamovimientos o = null;
        List<Pagotarjetamovimientos> list = new ArrayList<Pagotarjetamovimientos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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

    /**
     * A null criteria selects the whole table without any filter or ordering.
     */
    @Override
    public List<Pagotarjetamovimientos> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column; the criteria from cb are appended with the
     * same WHERE rule as findBy. The result is 0 if the query yields no row and -1 on an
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

    /**
     * Counts rows of this table only, using GET_COUNT as the base query.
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
     * Reads the clock of the database server rather than the JVM, returning a java.sql.Timestamp
     * typed as Date, or null on failure; lastQuery is left as it was.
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
     * Maps the current row by column name, so the caller must already have moved the cursor with
     * next(). JDBC getInt and getDouble turn SQL NULL into 0 or 0.0. The method returns null only
     * when rs itself is null.
     */
    @Override
    public Pagotarjetamovimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Pagotarjetamovimientos o = null;
        if (rs != null) {
            o = new Pagotarjetamovimientos();
            o.setId_transaccion(rs.getString("id_transaccion"));
            o.setIdpagotarjeta(rs.getInt("idpagotarjeta"));
            o.setNumerotarjeta(rs.getString("numerotarjeta"));
            o.setBanco(rs.getString("banco"));
            o.setImporte(rs.getDouble("importe"));
            o.setComision(rs.getDouble("comision"));
            o.setTipotarjeta(rs.getInt("tipotarjeta"));
            o.setTipomov(rs.getInt("tipomov"));
            o.setEstatus(rs.getInt("estatus"));
            o.setCodigoaut(rs.getString("codigoaut"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one link of a join chain. alias comes from actual when another DAO passes it in;
     * otherwise the first join is taken from the iterator. Columns are read by labels such as
     * alias.importe, so the join SELECT must expose them that way. index is advanced once per
     * column, twelve in all, and passed on to the next DAO, but this method does not read by
     * index.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagotarjetamovimientos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pagotarjetamovimientos();
            o.setId_transaccion(rs.getString(alias + ".id_transaccion"));
            index++;
            o.setIdpagotarjeta(rs.getInt(alias + ".idpagotarjeta"));
            index++;
            o.setNumerotarjeta(rs.getString(alias + ".numerotarjeta"));
            index++;
            o.setBanco(rs.getString(alias + ".banco"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setComision(rs.getDouble(alias + ".comision"));
            index++;
            o.setTipotarjeta(rs.getInt(alias + ".tipotarjeta"));
            index++;
            o.setTipomov(rs.getInt(alias + ".tipomov"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setCodigoaut(rs.getString(alias + ".codigoaut"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // When joins remain, the next Join's DAO class is resolved through the injector and
            // continues with the same iterator; the innermost DAO creates the map and every level
            // adds its own model to it. Example with joins p then x: this adds 12 to index (1
            // becomes 13) and passes x. That DAO creates the map and adds its model under x, then
            // this level adds its own under p.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class aborts the whole mapping; in findBy this becomes a
                // logged error and a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text that lists only the columns whose values differ between before (the
     * stored row) and after, for lastQuery. Object fields are compared with the null-safe
     * Objects.equals, and primitive fields with !=, so doubles must match exactly to count as
     * unchanged.
     */
    private String getShortUpdate(Pagotarjetamovimientos before, Pagotarjetamovimientos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.pagotarjetamovimientos SET ";
        if (!Objects.equals(before.getId_transaccion(), after.getId_transaccion())) {
            temp += "id_transaccion = ?, ";
            lista.add(after.getId_transaccion());
        }
        if (before.getIdpagotarjeta() != after.getIdpagotarjeta()) {
            temp += "idpagotarjeta = ?, ";
            lista.add(after.getIdpagotarjeta());
        }
        if (!Objects.equals(before.getNumerotarjeta(), after.getNumerotarjeta())) {
            temp += "numerotarjeta = ?, ";
            lista.add(after.getNumerotarjeta());
        }
        if (!Objects.equals(before.getBanco(), after.getBanco())) {
            temp += "banco = ?, ";
            lista.add(after.getBanco());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getComision() != after.getComision()) {
            temp += "comision = ?, ";
            lista.add(after.getComision());
        }
        if (before.getTipotarjeta() != after.getTipotarjeta()) {
            temp += "tipotarjeta = ?, ";
            lista.add(after.getTipotarjeta());
        }
        if (before.getTipomov() != after.getTipomov()) {
            temp += "tipomov = ?, ";
            lista.add(after.getTipomov());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getCodigoaut(), after.getCodigoaut())) {
            temp += "codigoaut = ?, ";
            lista.add(after.getCodigoaut());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // With no differences the SQL text is still the bare prefix and an empty string is
        // returned. Otherwise the trailing ", " is cut off and the key from after is appended.
        // Example: if only banco and estatus changed, the text ends in "banco = ?, estatus = ?"
        // plus the WHERE clause, and lista holds four values in placeholder order: banco, estatus,
        // id_transaccion, idpagotarjeta.
        if (!temp.equals("UPDATE talones.pagotarjetamovimientos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_transaccion = ? AND idpagotarjeta = ?";
            lista.add(after.getId_transaccion());
            lista.add(after.getIdpagotarjeta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create on this instance, not just the next one.
     */
    public void setIGNORE(boolean ignore) {
        IGNORE = ignore;
    }
}
