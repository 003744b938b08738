/*
 * Reads and writes rows of the contasucursales.valida table, which are keyed by the pair idcuenta
 * and fecha. Each method that touches the database opens its own connection with
 * persistencia.connect(server), binds values through PreparedParams or setObject, and closes the
 * result set, statement and connection in finally. lastQuery keeps a rendered copy of the latest
 * statement, with its values inlined, for logging and for callers. SQL failures are logged and
 * turned into -1 or null rather than thrown. getMapFromRS builds one ModelMap per joined row by
 * chaining into the DAO of each following join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Valida;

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

public class ValidaDao implements GenericDao<Valida> {

    /**
     * Source of a fresh connection on every call; no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Injected server name passed to every persistencia.connect call, so all statements here go to
     * that one target.
     */
    protected String server;
    /**
     * Instance state shared by all methods: most methods reset it at entry and then fill it, so it
     * reflects only the most recent call on this instance.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, with the server name taken from the binding named "Server13".
     */
    @Inject
    public ValidaDao(
            Persistencia persistencia,
            @Named("Server13") String server
    ) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default base statement used by getCount(cb) and getCount().
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.valida";

    private static final String FIND_BY_BASE
            = "SELECT * FROM contasucursales.valida";

    /**
     * Lookup by the composite key; find, remove and the UPDATE all match on both idcuenta and
     * fecha.
     */
    private static final String FIND_BY_ID
            = FIND_BY_BASE + " WHERE idcuenta = ? AND fecha = ? ";

    /**
     * Has no column list, so values bind by table column position: create must set them in the
     * order idcuenta, idcliente, idoficinacliente, fecha, hora, informe, saldo, acumulado.
     */
    private static final String INSERT
            = "INSERT INTO contasucursales.valida VALUES (?,?,?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM contasucursales.valida WHERE idcuenta = ? AND fecha = ? ";

    /**
     * Sets the six non-key columns, with the key columns last as parameters 7 and 8, so edit binds
     * them after the data values.
     */
    private static final String UPDATE
            = "UPDATE contasucursales.valida SET idcliente = ?, idoficinacliente = ?, hora = ?, informe = ?, saldo = ?, acumulado = ? WHERE idcuenta = ? AND fecha = ?";

    /**
     * Returns the executeUpdate row count (1 when one row is inserted), not a generated key, or -1
     * after an SQLException.
     */
    @Override
    public long create(Valida o
    ) {
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdcuenta());
pp.setInt(i++, o.getIdcliente());
pp.setString(i++, o.getIdoficinacliente());
// The util date is converted through its epoch milliseconds to a java.sql.Date or Time, and null
// stays null so the column receives NULL.
pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
pp.setInt(i++, o.getInforme());
pp.setDouble(i++, o.getSaldo());
pp.setDouble(i++, o.getAcumulado());
            
            // Rendered before execution so that a failure log shows the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Requires an existing row: find(obj) loads it first, and if no row matches, -1 is returned
     * without any update. The loaded row is later used to compute the changed-columns form of
     * lastQuery.
     */
    @Override
    public int edit(Valida obj
    ) {
        lastQuery = "";
        int key;
        final Valida original = find(obj);
        if (original != null) {
            final Valida o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdcliente());
pp.setString(i++, o.getIdoficinacliente());
pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
pp.setInt(i++, o.getInforme());
pp.setDouble(i++, o.getSaldo());
pp.setDouble(i++, o.getAcumulado());
                // The key values come last to match the WHERE placeholders of UPDATE; the key
                // itself is never changed by this statement.
                pp.setString(i++, o.getIdcuenta());
pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs after any
                // successful execution. lastQuery then becomes the short form from getShortUpdate,
                // which is empty when no column differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {

            key = -1;
        }
        return key;
    }

    /**
     * Deletes by key only, using idcuenta and fecha of o. Returns the number of rows deleted (0 if
     * none matched) or -1 on error.
     */
    @Override
    public int remove(Valida o
    ) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdcuenta());
pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only idcuenta and fecha of o are used. The method returns a new Valida read from the row, or
     * null when no row matches or an error occurs. Reassigning the parameter does not change the
     * caller's object.
     */
    @Override
    public Valida find(Valida o
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdcuenta());
pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key should make it unique.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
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
     * With no JoinBuilder, an empty list is returned without connecting. The statement is the join
     * SQL from jb plus the criteria. On any failure the result is null rather than an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb
    ) {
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
                // WHERE is added only when there are bound values. For example, values [5] with
                // criteria "idcliente = ?" give "... WHERE idcliente = ?". Otherwise the criteria
                // text is appended as is.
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
                // A new iterator over the join list is taken for each row, so alias resolution
                // starts again at the first join. Rows that produce no map are skipped.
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
     * Same building steps as the join version, over the base select with unaliased column names. A
     * null cb selects every row, and any SQLException yields null.
     */
    @Override
    public List<Valida> findBy(CriteriaBuilder cb
    ) {
        lastQuery = "";
        Valida o;
        List<Valida> list = new ArrayList<>();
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

    @Override
    public List<Valida> findAll() {
        // A null criteria makes findBy run the plain base select.
        return findBy(null);
    }

    /**
     * query is the base count statement, and the criteria are appended as in findBy. The result is
     * the first column of the first row, 0 if no row comes back, or -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query
    ) {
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
    public int getCount(CriteriaBuilder cb
    ) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the server clock and not
     * the JVM clock. lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = rs.getTimestamp(1);
                return o;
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
     * Reads the row the cursor is already on, so the caller must have called rs.next(). Columns
     * are read by plain name. By JDBC rules, SQL NULL in idcliente, informe, saldo or acumulado
     * comes back as 0.
     */
    @Override
    public Valida getEntityFromRS(ResultSet rs
    ) throws SQLException {
        Valida o = null;
        if (rs != null) {
            o = new Valida();
            o.setIdcuenta(rs.getString("idcuenta"));
o.setIdcliente(rs.getInt("idcliente"));
o.setIdoficinacliente(rs.getString("idoficinacliente"));
o.setFecha(rs.getDate("fecha"));
o.setHora(rs.getTime("hora"));
o.setInforme(rs.getInt("informe"));
o.setSaldo(rs.getDouble("saldo"));
o.setAcumulado(rs.getDouble("acumulado"));
            return o;
        }
        return null;
    }

    /**
     * One step of a recursive walk over the join chain. It reads this entity's columns under its
     * alias, then hands the same row, index and iterator to the DAO of the next join. That call
     * returns the map holding every later entity, to which this one is added. Example with joins A
     * then B: A's columns are read, B's DAO fills the map with B, and A is then added under its
     * alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual
    ) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valida o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO in the chain already took this join from the
            // iterator. Only the first call takes its own join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Valida();
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // Columns are read by alias-qualified label; index only counts the eight columns
            // consumed and is passed on to the next DAO.
            index++;
o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
o.setHora(rs.getTime(alias + ".hora"));
            index++;
o.setInforme(rs.getInt(alias + ".informe"));
            index++;
o.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
o.setAcumulado(rs.getDouble(alias + ".acumulado"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class stops the whole row, and findBy then reports null
                // through its catch.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector, so it gets its own bindings, including its
                // own server name.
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
     * Renders an UPDATE with only the columns whose values differ between the stored row and the
     * edited object, for use as lastQuery. It returns an empty string when nothing differs.
     * before.getIdcuenta() and before.getIdoficinacliente() must be non-null, and the doubles are
     * compared with !=.
     */
    private String getShortUpdate(Valida before, Valida after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.valida SET ";
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        // Null-aware comparison: the first branch covers a non-null old value that differs,
        // including a new null. The else branch catches a null old value with a non-null new one.
        // For example, null then a date adds "fecha = ?".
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
        if (before.getInforme() != after.getInforme()) {
            temp += "informe = ?, ";
            lista.add(after.getInforme());
        }
        if (before.getSaldo() != after.getSaldo()) {
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (before.getAcumulado() != after.getAcumulado()) {
            temp += "acumulado = ?, ";
            lista.add(after.getAcumulado());
        }

        // Any change leaves a trailing ", ", which is cut by two characters before the WHERE is
        // added. The key values are taken from after.
        if (!temp.equals("UPDATE contasucursales.valida SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ? AND fecha = ?";
            lista.add(after.getIdcuenta());
            lista.add(after.getFecha());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
            return temp;
        }
        return "";
    }
}
