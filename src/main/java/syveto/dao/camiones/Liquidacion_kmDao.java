/*
 * Data access for the camiones.liquidacion_km table, keyed by noeconomico, with insert, update,
 * delete, lookup, filtered search, count and a database-clock read. Each public method opens its
 * own connection from persistencia for the injected server name, runs one statement and closes
 * everything in finally. SQL errors are logged along with the text in lastQuery and turned into -1
 * or null instead of being thrown. Joined searches go through getMapFromRS, which chains into
 * other DAOs through a shared Join iterator. lastQuery is instance state that every data method
 * resets and refills, so getLastQuery reflects only the most recent call.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Liquidacion_km;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Liquidacion_kmDao implements GenericDao<Liquidacion_km> {

    /**
     * Supplies connections through connect(server); each method closes the connection it gets
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target chosen by the named injection binding in the constructor and passed
     * unchanged to every connect call.
     */
    protected String server;
    /**
     * Readable form of the last statement built, with parameters filled in, used for error logging
     * and exposed by getLastQuery.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.liquidacion_km";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.liquidacion_km";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.liquidacion_km WHERE noeconomico = ? ";
    /**
     * No column list is given, so the twelve placeholders must follow the table's physical column
     * order, which create mirrors with noeconomico first.
     */
    private static final String INSERT = "INSERT INTO camiones.liquidacion_km VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.liquidacion_km WHERE noeconomico = ? ";
    /**
     * noeconomico is bound last because it is the WHERE key; the eleven SET columns come first, in
     * the same order edit binds them.
     */
    private static final String UPDATE = "UPDATE camiones.liquidacion_km SET idunidad = ?, idtipounidad = ?, idliquidacion = ?, fecha_liquidacion = ?, km_acumulado = ?, flete_acumulado = ?, fecha_actualizacion = ?, flete_optimo = ?, diferencia = ?, ventakm = ?, diassinliquidar = ? WHERE noeconomico = ?";

    @Inject
    public Liquidacion_kmDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate row count (normally 1), not a generated key, or -1 after an
     * SQLException.
     */
    @Override
    public long create(Liquidacion_km o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances once per bind, so the setter order below fixes the column order; adding a
            // column means adding it here in table order.
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdliquidacion());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds, and keeps null
            // as null instead of dereferencing it.
            pp.setDate(i++, o.getFecha_liquidacion() != null ? new Date(o.getFecha_liquidacion().getTime()) : null);
            pp.setDouble(i++, o.getKm_acumulado());
            pp.setDouble(i++, o.getFlete_acumulado());
            pp.setDate(i++, o.getFecha_actualizacion() != null ? new Date(o.getFecha_actualizacion().getTime()) : null);
            pp.setDouble(i++, o.getFlete_optimo());
            pp.setDouble(i++, o.getDiferencia());
            pp.setDouble(i++, o.getVentakm());
            pp.setInt(i++, o.getDiassinliquidar());
            // Built before executing, so a failing insert still logs the exact statement and
            // values.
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
     * Returns -1 without writing when no row with obj's noeconomico exists. The new values are
     * checked against the stored row so the logged query lists only the columns that changed.
     */
    @Override
    public int edit(Liquidacion_km obj) {
        lastQuery = "";
        // find uses and closes its own connection and overwrites lastQuery, so this lookup must
        // finish before the update connection is opened below.
        Liquidacion_km original = find(obj);
        if (original != null) {
            Liquidacion_km o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setDate(i++, o.getFecha_liquidacion() != null ? new Date(o.getFecha_liquidacion().getTime()) : null);
                pp.setDouble(i++, o.getKm_acumulado());
                pp.setDouble(i++, o.getFlete_acumulado());
                pp.setDate(i++, o.getFecha_actualizacion() != null ? new Date(o.getFecha_actualizacion().getTime()) : null);
                pp.setDouble(i++, o.getFlete_optimo());
                pp.setDouble(i++, o.getDiferencia());
                pp.setDouble(i++, o.getVentakm());
                pp.setInt(i++, o.getDiassinliquidar());
                // The twelfth placeholder is the WHERE key, so a row whose noeconomico differs
                // from any stored row matches nothing and the count is 0.
                pp.setString(i++, o.getNoeconomico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery always becomes the short diff form, which is empty when no field
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by noeconomico only; returns the number of rows removed (0 if none matched) or -1 on
     * error.
     */
    @Override
    public int remove(Liquidacion_km o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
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
     * Looks up the row whose noeconomico equals o's. It returns a fresh entity built from the
     * first row, or null when there is no match or an SQLException occurs. The argument itself is
     * never changed.
     */
    @Override
    public Liquidacion_km find(Liquidacion_km o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SQL text of jb with cb's criteria and returns one ModelMap per row, each holding an
     * entity per join alias. Returns an empty list when jb is null and null on any failure.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; bound values add WHERE before the
            // prepared criteria; otherwise the criteria text is appended bare, so it must bring
            // its own leading space or clause keyword.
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
                    // Values are bound by position from 1 in list order, so they must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a new iterator over the join list, so getMapFromRS and the DAOs it
                // chains into take aliases from the first join onward.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Like the join variant but over FIND_BY_BASE with unqualified column names, returning
     * entities; cb null selects every row.
     */
    @Override
    public List<Liquidacion_km> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Liquidacion_km o = null;
        List<Liquidacion_km> list = new ArrayList<>();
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing null takes the no-criteria branch, so this returns every row, or null if the query
     * fails.
     */
    @Override
    public List<Liquidacion_km> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count, such as GET_COUNT. The criteria are
     * added as in findBy. Returns 0 when no row comes back and -1 on error.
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of camiones.liquidacion_km that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since the null criteria leave GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database rather than the JVM for the time, so the result follows the server's
     * clock; null on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads columns by plain name, so it only fits result sets whose labels are not
     * alias-prefixed, such as those from FIND_BY_ID and FIND_BY_BASE.
     */
    @Override
    public Liquidacion_km getEntityFromRS(ResultSet rs) throws SQLException {
        Liquidacion_km o;
        if (rs != null) {
            o = new Liquidacion_km();
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setFecha_liquidacion(rs.getDate("fecha_liquidacion"));
            o.setKm_acumulado(rs.getDouble("km_acumulado"));
            o.setFlete_acumulado(rs.getDouble("flete_acumulado"));
            o.setFecha_actualizacion(rs.getDate("fecha_actualizacion"));
            o.setFlete_optimo(rs.getDouble("flete_optimo"));
            o.setDiferencia(rs.getDouble("diferencia"));
            o.setVentakm(rs.getDouble("ventakm"));
            o.setDiassinliquidar(rs.getInt("diassinliquidar"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from alias-qualified columns, then hands the same iterator to the
     * next join's DAO. The last DAO in the chain creates the ModelMap and each level adds its own
     * model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Liquidacion_km o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO passes the join it took; on the first call it is
            // null, so this DAO takes the first join from the iterator for its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Liquidacion_km();
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            // index is not used to read columns; it counts them so the next DAO gets a start
            // position twelve columns later, e.g. 1 becomes 13.
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            index++;
            o.setFecha_liquidacion(rs.getDate(alias + ".fecha_liquidacion"));
            index++;
            o.setKm_acumulado(rs.getDouble(alias + ".km_acumulado"));
            index++;
            o.setFlete_acumulado(rs.getDouble(alias + ".flete_acumulado"));
            index++;
            o.setFecha_actualizacion(rs.getDate(alias + ".fecha_actualizacion"));
            index++;
            o.setFlete_optimo(rs.getDouble(alias + ".flete_optimo"));
            index++;
            o.setDiferencia(rs.getDouble(alias + ".diferencia"));
            index++;
            o.setVentakm(rs.getDouble(alias + ".ventakm"));
            index++;
            o.setDiassinliquidar(rs.getInt(alias + ".diassinliquidar"));
            index++;
            GenericDao dao;
            // The iterator is shared across the recursion. With joins A and B, this DAO takes A,
            // the DAO for B takes B, and an exhausted iterator ends the chain with an empty
            // ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next join's DAO comes from the Guice injector by its class, so that
                    // class must be bound there.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Runs after the recursive call returns, so the entities from later joins are already
            // in mc before this alias's entity is added.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields that differ between before and after,
     * with after's values filled in. It is used only as the logged text, never executed.
     */
    private String getShortUpdate(Liquidacion_km before, Liquidacion_km after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.liquidacion_km SET ";
        // Calls equals on before's noeconomico, so the stored row's key is expected to be
        // non-null.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        // Primitive fields compare with != directly; doubles are compared exactly, so 1.0 and
        // 1.0000001 count as changed.
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        // This branch covers a non-null old date that differs from the new one, including a new
        // null value, since equals(null) is false.
        if (before.getFecha_liquidacion() != null && !before.getFecha_liquidacion().equals(after.getFecha_liquidacion())) {
            temp += "fecha_liquidacion = ?, ";
            lista.add(after.getFecha_liquidacion());
        }
        else if (before.getFecha_liquidacion() != after.getFecha_liquidacion() && (before.getFecha_liquidacion() == null || after.getFecha_liquidacion() == null)) {
            temp += "fecha_liquidacion = ?, ";
            lista.add(after.getFecha_liquidacion());
        }
        if (before.getKm_acumulado() != after.getKm_acumulado()) {
            temp += "km_acumulado = ?, ";
            lista.add(after.getKm_acumulado());
        }
        if (before.getFlete_acumulado() != after.getFlete_acumulado()) {
            temp += "flete_acumulado = ?, ";
            lista.add(after.getFlete_acumulado());
        }
        // Same null-aware date comparison as fecha_liquidacion.
        if (before.getFecha_actualizacion() != null && !before.getFecha_actualizacion().equals(after.getFecha_actualizacion())) {
            temp += "fecha_actualizacion = ?, ";
            lista.add(after.getFecha_actualizacion());
        }
        else if (before.getFecha_actualizacion() != after.getFecha_actualizacion() && (before.getFecha_actualizacion() == null ||after.getFecha_actualizacion() == null)) {
            temp += "fecha_actualizacion = ?, ";
            lista.add(after.getFecha_actualizacion());
        }
        if (before.getFlete_optimo() != after.getFlete_optimo()) {
            temp += "flete_optimo = ?, ";
            lista.add(after.getFlete_optimo());
        }
        if (before.getDiferencia() != after.getDiferencia()) {
            temp += "diferencia = ?, ";
            lista.add(after.getDiferencia());
        }
        if (before.getVentakm() != after.getVentakm()) {
            temp += "ventakm = ?, ";
            lista.add(after.getVentakm());
        }
        if (before.getDiassinliquidar() != after.getDiassinliquidar()) {
            temp += "diassinliquidar = ?, ";
            lista.add(after.getDiassinliquidar());
        }
        // An unchanged prefix means no field differed, so an empty string is returned instead of
        // an UPDATE with no SET items.
        if (!temp.equals("UPDATE camiones.liquidacion_km SET ")) {
            // Drops the trailing ", ". For example, if only ventakm changed to 2.0 the text
            // becomes SET ventakm = ? WHERE noeconomico = ? with values 2.0 and the key.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ?";
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
