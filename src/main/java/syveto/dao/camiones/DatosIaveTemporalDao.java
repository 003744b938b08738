/*
 * Reads and writes rows of the camiones.datosIaveTemporal table, where each row is identified by
 * the six columns tarjeta, noeconomico, fecha, hora, caseta and tarifa. Each database method opens
 * its own connection with persistencia.connect(server), binds parameters positionally, saves a
 * rendered copy of the SQL in lastQuery, executes it and closes the statement, result set and
 * connection in finally. SQLExceptions are logged together with lastQuery and become -1 or null
 * instead of being thrown. edit first loads the stored row with find, so that after a successful
 * update it can replace lastQuery with a statement listing only the changed columns. The join
 * variant of findBy builds one ModelMap per row by handing the same ResultSet along a chain of
 * DAOs obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.DatosIaveTemporal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for DatosIaveTemporal; instances hold no connection between
 * calls, only the injected persistence handle, the server name and the text of the last statement.
 */
public class DatosIaveTemporalDao implements GenericDao<DatosIaveTemporal> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is injected from the binding named
     * "Server13".
     */
    protected String server;

    /**
     * Overwritten at the start of most database methods and read by getLastQuery and the error
     * log, so it reflects only the most recent call on this instance.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Guice supplies both arguments; the server string comes from the named binding, not from
     * configuration read here.
     */
    @Inject
    public DatosIaveTemporalDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.datosIaveTemporal";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.datosIaveTemporal";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.datosIaveTemporal"
            + " WHERE tarjeta = ? AND noeconomico = ? AND fecha = ? AND hora = ? AND caseta = ? AND tarifa = ? ";
    /**
     * The INSERT has no column list, so its nine placeholders must follow the table's physical
     * column order, which create binds as tarjeta, noeconomico, fecha, hora, caseta, tarifa,
     * idempresa, estatus, idunidad.
     */
    private static final String INSERT
            = "INSERT INTO camiones.datosIaveTemporal VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.datosIaveTemporal"
            + " WHERE tarjeta = ? AND noeconomico = ? AND fecha = ? AND hora = ? AND caseta = ? AND tarifa = ? ";
    /**
     * Only idempresa, estatus and idunidad can change through this statement; the six key columns
     * appear only in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.datosIaveTemporal SET idempresa = ?, estatus = ?,"
            + " idunidad = ? WHERE tarjeta = ? AND noeconomico = ? AND fecha = ? AND hora = ? AND caseta = ? AND tarifa = ?";

    @Override
    public long create(DatosIaveTemporal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTarjeta());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getFecha());
            // hora is a java.util.Date in the model and is converted to java.sql.Time from its
            // millisecond value; a null hora is bound as SQL NULL.
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCaseta());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful insert normally yields 1 and -1 signals a logged SQLException.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(DatosIaveTemporal obj) {
        lastQuery = "";
        // find matches on obj's own key values, so an object whose key has no stored row returns
        // -1 without sending any UPDATE.
        DatosIaveTemporal original = find(obj);
        if (original != null) {
            DatosIaveTemporal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameter order follows UPDATE: the three SET values first, then the six key
                // columns in WHERE order.
                pp.setInt(i++, o.getIdempresa());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdunidad());
                pp.setString(i++, o.getTarjeta());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getFecha());
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getCaseta());
                pp.setDouble(i++, o.getTarifa());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count is never negative, so after any executeUpdate that returns,
                // lastQuery is replaced by the diff built from original and o; that diff is the
                // empty string when no column changed.
                if (key >= 0) {
                    // Example: stored estatus 1 and obj estatus 2 with everything else equal
                    // produce a statement whose SET clause contains only estatus.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(DatosIaveTemporal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTarjeta());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getFecha());
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCaseta());
            pp.setDouble(i++, o.getTarifa());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up a row by the key values in o and returns a new entity built from the first matching
     * row; the argument itself is not filled in.
     */
    @Override
    public DatosIaveTemporal find(DatosIaveTemporal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTarjeta());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getFecha());
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCaseta());
            pp.setDouble(i++, o.getTarifa());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, so any duplicates under the same key are ignored; with
            // no row the method falls through and returns null.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection.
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
                    // Values are bound in list order starting at parameter 1, so they must follow
                    // the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first join supplies the alias for this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returns null after an error, which callers can tell apart from an empty result list.
        return null;
    }

    @Override
    public List<DatosIaveTemporal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        DatosIaveTemporal o = null;
        List<DatosIaveTemporal> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<DatosIaveTemporal> findAll() {
        // A null criteria takes the first branch of findBy, so this runs the base SELECT with no
        // WHERE clause and loads the whole table.
        return findBy(null);
    }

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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Without a result row the count stays 0; -1 is returned only after a logged
                // SQLException.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public DatosIaveTemporal getEntityFromRS(ResultSet rs) throws SQLException {
        DatosIaveTemporal o = null;
        if (rs != null) {
            o = new DatosIaveTemporal();
            o.setTarjeta(rs.getString("tarjeta"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setFecha(rs.getString("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setCaseta(rs.getString("caseta"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdunidad(rs.getInt("idunidad"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        DatosIaveTemporal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when the previous DAO in the chain has already taken this join
            // from the iterator; otherwise this is the first step and the join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new DatosIaveTemporal();
            // Columns are read by alias-qualified labels, so the join SQL must expose them as
            // alias.column.
            o.setTarjeta(rs.getString(alias + ".tarjeta"));
            // index advances once per column, nine in total, and is passed to the next DAO even
            // though this method reads by label, not by position.
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setFecha(rs.getString(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setCaseta(rs.getString(alias + ".caseta"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next DAO is created through the Guice injector from the class stored in the
                // join, and receives the same iterator, so each join is consumed exactly once per
                // row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Example: joins with aliases d then e; this DAO reads d's columns, the DAO for e
                // reads e's columns, finds the iterator empty and creates the map, and on return
                // this DAO adds its model under d.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier step adds its model
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ between before and
     * after, for logging; the database itself is not queried here.
     */
    private String getShortUpdate(DatosIaveTemporal before, DatosIaveTemporal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.datosIaveTemporal SET ";
        if (!before.getTarjeta().equals(after.getTarjeta())) {
            temp += "tarjeta = ?, ";
            lista.add(after.getTarjeta());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (!before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // The two hora branches cover a non-null before that differs from after, and exactly one
        // side being null; when both are null, nothing is added.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()
                && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getCaseta().equals(after.getCaseta())) {
            temp += "caseta = ?, ";
            lista.add(after.getCaseta());
        }
        // tarifa, idempresa, estatus and idunidad are compared with != rather than equals.
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        // If no column differed, the SET clause is still empty, so no statement is built and the
        // empty string is returned.
        if (!temp.equals("UPDATE camiones.datosIaveTemporal SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tarjeta = ? AND noeconomico = ? AND fecha = ? AND hora = ? AND caseta = ? AND tarifa = ?";
            // The WHERE values come from after; because edit finds the stored row by the same key
            // values, this matches the key used by the real UPDATE.
            lista.add(after.getTarjeta());
            lista.add(after.getNoeconomico());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getCaseta());
            lista.add(after.getTarifa());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
