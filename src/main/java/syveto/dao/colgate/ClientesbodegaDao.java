/*
 * Reads and writes rows of the colgate.clientesbodega table over JDBC, mapping each row to a
 * Clientesbodega with an id, razonsocial, ctacliente and destino. Each database method opens its
 * own connection from the injected Persistencia using the server key, runs one prepared statement
 * and closes the result set, statement and connection in a finally block. Most methods reset
 * lastQuery and then store in it the rendered text of the statement they ran, which is also what
 * the error log receives. Failures are logged and reported as -1 for writes and counts or null for
 * lookups and lists. edit calls find before updating, and getMapFromRS chains into other daos to
 * assemble joined rows.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Clientesbodega;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ClientesbodegaDao implements GenericDao<Clientesbodega> {

    /**
     * Administrador de conexiones.
     */
    protected Persistencia persistencia;
    /**
     * Llave correspondiente a la base y al servidor a utilizar.
     */
    protected String server;
    /**
     * Queda almacenado el último statement generado mediante los métodos de
     * este dao.
     */
    protected String lastQuery = "";
    /**
     * Base statement for getCount(cb), which appends the criteria text to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.clientesbodega";
    /**
     * Base for findBy(cb); the criteria text is appended directly or after " WHERE ", depending on
     * whether it has bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.clientesbodega";
    private static final String FIND_BY_ID = "SELECT * FROM colgate.clientesbodega WHERE idclientesbodega = ? ";
    /**
     * The first column receives null and the three placeholders take razonsocial, ctacliente and
     * destino in that order, so they must follow the table's column order; the id is read back
     * through the generated keys.
     */
    private static final String INSERT = "INSERT INTO colgate.clientesbodega VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM colgate.clientesbodega WHERE idclientesbodega = ? ";
    /**
     * Placeholder order is the three data columns, then the id as the fourth parameter, matching
     * the binding done in edit.
     */
    private static final String UPDATE = "UPDATE colgate.clientesbodega "
            + "SET razonsocial = ?, ctacliente = ?, destino = ? "
            + "WHERE idclientesbodega = ?";

    /**
     * Guice supplies the connection manager and the server key bound under the name Server23; both
     * are kept for the life of the dao and used by every query.
     */
    @Inject
    public ClientesbodegaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Clientesbodega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            // RETURN_GENERATED_KEYS lets the key assigned to the new row be read after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getCtacliente());
            pp.setString(i++, o.getDestino());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count; it is replaced by the generated key when the
            // driver returns one, so with no key row the count itself (normally 1) is returned.
            key = ps.executeUpdate();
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

    @Override
    public int edit(Clientesbodega obj) {
        lastQuery = "";
        // find runs on its own connection and also rewrites lastQuery; if no row has obj's id, the
        // method returns -1 without opening a connection for the update.
        Clientesbodega original = find(obj);
        Clientesbodega o;
        int key;
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getRazonsocial());
                pp.setString(i++, o.getCtacliente());
                pp.setString(i++, o.getDestino());
                pp.setLong(i++, o.getIdclientesbodega());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after an update that runs,
                // lastQuery ends up as the short form naming only the changed columns, or empty
                // when nothing differed from the stored row.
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

    @Override
    public int remove(Clientesbodega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            // Only the id of o is used; the returned count is 0 when no row has that id.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdclientesbodega());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public Clientesbodega find(Clientesbodega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdclientesbodega());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null is returned both when no row matches and when the query fails, so callers
            // cannot tell the two apart from the result.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left as it was.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            // The SQL is built one of three ways: no criteria runs the join text alone; criteria
            // without bound values is appended as-is, so it must carry its own keywords; criteria
            // with values follows " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to placeholders 1, 2, 3 and so on in list order, so that
                    // order must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row so that row's chain of getMapFromRS calls
                // starts again from the first join.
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

    @Override
    public List<Clientesbodega> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientesbodega o = null;
        List<Clientesbodega> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            // Same three-way choice as the join variant, built on FIND_BY_BASE.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            i = 1;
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
                // getEntityFromRS reads unqualified column names, which works here because only
                // this one table is selected.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no matching rows; null from the catch means the query failed.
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

    @Override
    public List<Clientesbodega> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no filter, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            i = 1;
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
            // With no result row the count stays 0, while a failure returns -1, so an error can be
            // told apart from an empty match.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT as the base, so the criteria filters the whole table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Date o;
        try {
            // The time comes from the database server rather than the JVM clock; the Timestamp is
            // returned as a java.util.Date, which it extends.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            // lastQuery is not touched by this method; the fixed statement text is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clientesbodega getEntityFromRS(ResultSet rs) throws SQLException {
        Clientesbodega o;
        if (rs != null) {
            o = new Clientesbodega();
            o.setIdclientesbodega(rs.getLong("idclientesbodega"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setCtacliente(rs.getString("ctacliente"));
            o.setDestino(rs.getString("destino"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientesbodega o = null;
        if (rs == null || join == null) {
            return mc;
        }
        Join j;
        String alias = null;
        // The first call in a chain passes actual as null and takes the first join from the
        // iterator for its alias; later calls receive the join that selected this dao, and its
        // alias qualifies the columns.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            j = join.next();
            alias = j.getAlias();
        }

        o = new Clientesbodega();
        // Columns are read by alias-qualified labels; index is advanced once per column (four
        // here) and handed to the next dao, though no read in this method uses it.
        o.setIdclientesbodega(rs.getLong(alias + ".idclientesbodega"));
        index++;
        o.setRazonsocial(rs.getString(alias + ".razonsocial"));
        index++;
        o.setCtacliente(rs.getString(alias + ".ctacliente"));
        index++;
        o.setDestino(rs.getString(alias + ".destino"));
        index++;

        // The iterator is shared down the chain, so each dao consumes one join. For joins with
        // aliases c and b, this dao reads alias c, takes join b and calls b's dao; that dao finds
        // no more joins, creates an empty ModelMap, adds its model under b and returns it, and
        // this dao then adds its own under c.
        if (join.hasNext()) {
            j = join.next();
            if (j.getDao() != null) {
                // The dao class named by the join is obtained from the Guice injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
        } else {
            mc = new ModelMap(new HashMap());
        }
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Para generar un update con los cambios.
     *
     * @param before Objeto antes de ser cambiado.
     * @param after Objeto con las modificaciones.
     * @return update solo con el campo-(s) que cambiaron.
     * @throws SQLException si ocurre un error al armar el statement.
     */
    private String getShortUpdate(Clientesbodega before, Clientesbodega after) throws SQLException {
        // Each differing field appends "column = ?, " and pushes the new value, so the placeholder
        // order matches the list order.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE colgate.clientesbodega SET ";
        if (before.getIdclientesbodega() != after.getIdclientesbodega()) {
            temp += "idclientesbodega = ?, ";
            lista.add(after.getIdclientesbodega());
        }
        if (!before.getRazonsocial().equals(after.getRazonsocial())) {
            temp += "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if (!before.getCtacliente().equals(after.getCtacliente())) {
            temp += "ctacliente = ?, ";
            lista.add(after.getCtacliente());
        }
        if (!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        // If no column was added the statement is still the bare prefix, and an empty string
        // signals that nothing changed.
        if (temp.equals("UPDATE colgate.clientesbodega SET ")) {
            return "";
        }
        // Cuts the trailing comma and space left by the last column. Example: only razonsocial
        // changed from A to B with id 7 gives "UPDATE colgate.clientesbodega SET razonsocial = ?
        // WHERE idclientesbodega = ?" with values B and 7.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idclientesbodega = ?";
        lista.add(after.getIdclientesbodega());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
