/*
 * Reads and writes rows of camiones.casetaspreliq through JDBC. Each method opens its own
 * connection from the injected Persistencia for the configured server and closes the statement,
 * result set and connection in finally. A row is identified by four columns bound in the order
 * idpreliq, id_caseta, fecha, hora, in find, remove and the WHERE part of the update. Every public
 * data method resets lastQuery and refills it with the statement text and its values filled in, so
 * callers read getLastQuery right after a call. SQL errors are logged and turned into -1 or null,
 * not thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Casetaspreliq;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data Access Object para Casetaspreliq
 */
public class CasetaspreliqDao implements GenericDao<Casetaspreliq> {

    /**
     * Supplies a fresh connection on each call; the DAO holds no connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect; it is injected under the name given in the
     * constructor.
     */
    protected String server;
    /**
     * Readable form of the last statement run or attempted. It is shared by every call on this
     * instance, so a later call overwrites it, and find inside edit resets it as well.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.casetaspreliq";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.casetaspreliq";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.casetaspreliq WHERE idpreliq = ? AND id_caseta = ? AND fecha = ? AND hora = ? ";
    /**
     * The eleven placeholders follow the table's column order: idpreliq, id_caseta, fecha, hora,
     * importe, iva11, iva16, total, idper_captura, idper_autoriza, autorizada. create binds them
     * in that same order.
     */
    private final static String INSERT = "INSERT INTO camiones.casetaspreliq VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.casetaspreliq WHERE idpreliq = ? AND id_caseta = ? AND fecha = ? AND hora = ? ";
    /**
     * The seven non-key columns come first and the four key columns come last, which is the
     * binding order edit must follow.
     */
    private final static String UPDATE = "UPDATE camiones.casetaspreliq SET importe = ?, iva11 = ?, iva16 = ?, total = ?, idper_captura = ?, idper_autoriza = ?, autorizada = ? WHERE idpreliq = ? AND id_caseta = ? AND fecha = ? AND hora = ?";

    /**
     * Built by Guice, which supplies the persistence helper and the server name.
     */
    @Inject
    public CasetaspreliqDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns what executeUpdate reports, the affected row count (1 for one inserted row), not a
     * generated key. Returns -1 if the insert raises an SQLException.
     */
    @Override
    public long create(Casetaspreliq o) {
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliq());
            pp.setInt(i++, o.getId_caseta());
            // The entity's java.util.Date is rebuilt as java.sql.Date from the same milliseconds.
            // A null fecha is passed on as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getIva11());
            pp.setDouble(i++, o.getIva16());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdper_captura());
            pp.setInt(i++, o.getIdper_autoriza());
            pp.setInt(i++, o.getAutorizada());
            // lastQuery is filled before execution, so the catch block logs the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Looks up the current row by obj's key first. If find returns null (no row, or an error),
     * edit returns -1 without running UPDATE. After a successful update, lastQuery holds only the
     * changed columns as built by getShortUpdate, or is empty when nothing differed.
     */
    @Override
    public int edit(Casetaspreliq obj) {
        lastQuery = "";
        // find opens and closes its own connection and sets lastQuery, so the update below runs on
        // a second connection.
        Casetaspreliq original = find(obj);
        if (original != null) {
            Casetaspreliq o = obj;
            int key;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getIva11());
                pp.setDouble(i++, o.getIva16());
                pp.setDouble(i++, o.getTotal());
                pp.setInt(i++, o.getIdper_captura());
                pp.setInt(i++, o.getIdper_autoriza());
                pp.setInt(i++, o.getAutorizada());
                // The key values take placeholders 8 to 11 to match the WHERE clause after the
                // seven SET values.
                pp.setInt(i++, o.getIdpreliq());
                pp.setInt(i++, o.getId_caseta());
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // Example: if only total went from 100.0 to 116.0, lastQuery becomes an UPDATE
                // that sets only total, with the four key values in its WHERE.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, obj);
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
        } else {
            return -1;
        }
    }

    /**
     * Returns the number of rows deleted: 0 when no row matches the four-column key, -1 on an
     * SQLException.
     */
    @Override
    public int remove(Casetaspreliq o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliq());
            pp.setInt(i++, o.getId_caseta());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Binds the key from o and maps only the first matching row into a new entity; the caller's
     * object is not changed. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Casetaspreliq find(Casetaspreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliq());
            pp.setInt(i++, o.getId_caseta());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getEntityFromRS reads by plain column names, which is valid here because the query
            // is SELECT *.
            o = this.getEntityFromRS(rs);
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
     * Builds the SQL from the join text, and every row becomes one ModelMap with one model per
     * join alias. A null JoinBuilder returns an empty list, while any failure returns null.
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
            // Three shapes of SQL: no criteria gives the bare join. Criteria with bound values get
            // " WHERE " inserted before them. Criteria without values are appended directly, so
            // their text must carry its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                // Values are bound positionally in list order, so their order must match the
                // placeholders in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is used for every row, so the first join always supplies this
                // DAO's alias and the chain of joins starts over each time.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Same three-way SQL building as the join variant, applied to a plain SELECT * on the table.
     * Each row is mapped by column name into an entity. Returns null when the query fails and an
     * empty list when nothing matches.
     */
    @Override
    public List<Casetaspreliq> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Casetaspreliq o;
        List<Casetaspreliq> list = new ArrayList<>();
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
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * Passing null criteria runs the base SELECT with no WHERE, returning every row of the table.
     */
    @Override
    public List<Casetaspreliq> findAll() {
        return this.findBy(null);
    }

    /**
     * The caller supplies the counting SELECT, and the criteria are appended the same way as in
     * findBy. Returns the first column of the first row, 0 if the result has no rows, and -1 on an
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                lastQuery = query + cb.getPreparedCriteria();
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // For the default COUNT(*) query this is the number of rows matching the criteria.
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
     * Counts rows of this table that match cb, using the table's COUNT(*) statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for its own CURRENT_TIMESTAMP, so the time comes from the server and not
     * the JVM clock. lastQuery is left untouched; only the error log gets the query text.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The returned value is a java.sql.Timestamp, which is a subclass of java.util.Date.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on now, so the caller must already have called next(). Columns
     * are read by unqualified name. Under JDBC, SQL NULL numbers come back as 0, and NULL dates
     * and times as null.
     */
    @Override
    public Casetaspreliq getEntityFromRS(ResultSet rs) throws SQLException {
        Casetaspreliq o = null;
        if (rs != null) {
            o = new Casetaspreliq();
            o.setIdpreliq(rs.getInt("idpreliq"));
            o.setId_caseta(rs.getInt("id_caseta"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setImporte(rs.getDouble("importe"));
            o.setIva11(rs.getDouble("iva11"));
            o.setIva16(rs.getDouble("iva16"));
            o.setTotal(rs.getDouble("total"));
            o.setIdper_captura(rs.getInt("idper_captura"));
            o.setIdper_autoriza(rs.getInt("idper_autoriza"));
            o.setAutorizada(rs.getInt("autorizada"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Maps one table's columns from a joined row. The result set's columns are read as
     * alias.column, where the alias comes from actual if given, otherwise from the next join in
     * the iterator. The same iterator is passed down the chain, so each DAO consumes one join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Casetaspreliq o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Casetaspreliq();
            o.setIdpreliq(rs.getInt(alias + ".idpreliq"));
            // index advances once per column read (eleven here) and is passed on to the next DAO,
            // although the lookups in this method use names, not positions.
            index++;
            o.setId_caseta(rs.getInt(alias + ".id_caseta"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIva11(rs.getDouble(alias + ".iva11"));
            index++;
            o.setIva16(rs.getDouble(alias + ".iva16"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setIdper_captura(rs.getInt(alias + ".idper_captura"));
            index++;
            o.setIdper_autoriza(rs.getInt(alias + ".idper_autoriza"));
            index++;
            o.setAutorizada(rs.getInt(alias + ".autorizada"));
            index++;
            // If joins remain, the next join's DAO is obtained from the injector and called with
            // that join as actual. It returns the map, and this model is then added to it under
            // its alias. The last DAO in the chain creates the empty map, so models are added from
            // the last join back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // In findBy with a JoinBuilder, this exception is caught, logged, and turned
                    // into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields that differ between before and after.
     * Numbers are compared with != (exact, so 116.0 against 116.00001 counts as changed), and
     * dates and times with equals. The result is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Casetaspreliq before, Casetaspreliq after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.casetaspreliq SET ";
        if (before.getIdpreliq() != after.getIdpreliq()) {
            temp += "idpreliq = ?, ";
            lista.add(after.getIdpreliq());
        }
        if (before.getId_caseta() != after.getId_caseta()) {
            temp += "id_caseta = ?, ";
            lista.add(after.getId_caseta());
        }
        // The first branch handles a non-null before value. The second catches the case where
        // exactly one side is null. Example: before null and after set means the first branch is
        // skipped, and the second runs because the two differ and before is null. Both null is
        // skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIva11() != after.getIva11()) {
            temp += "iva11 = ?, ";
            lista.add(after.getIva11());
        }
        if (before.getIva16() != after.getIva16()) {
            temp += "iva16 = ?, ";
            lista.add(after.getIva16());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getIdper_captura() != after.getIdper_captura()) {
            temp += "idper_captura = ?, ";
            lista.add(after.getIdper_captura());
        }
        if (before.getIdper_autoriza() != after.getIdper_autoriza()) {
            temp += "idper_autoriza = ?, ";
            lista.add(after.getIdper_autoriza());
        }
        if (before.getAutorizada() != after.getAutorizada()) {
            temp += "autorizada = ?, ";
            lista.add(after.getAutorizada());
        }

        // If anything changed, the trailing ", " is cut and the WHERE clause is added with after's
        // key values. Example: iva16 and total changed, giving "SET iva16 = ?, total = ?" plus
        // four key values, six values in all.
        if (!temp.equals("UPDATE camiones.casetaspreliq SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpreliq = ? AND id_caseta = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdpreliq());
            lista.add(after.getId_caseta());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differing field gives an empty string, which edit stores as lastQuery.
            temp = "";
        }
        return temp;
    }

}
