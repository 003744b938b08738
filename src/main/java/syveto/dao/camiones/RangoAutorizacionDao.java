/*
 * Reads and writes rows of the camiones.rangoAutorizacion table over plain JDBC. Each query method
 * opens its own connection with persistencia.connect(server), binds parameters through
 * PreparedParams or setObject, runs the statement and closes the result set, statement and
 * connection in finally. An SQLException is logged together with the rendered query and returned
 * as -1 or null instead of being thrown. Two pieces of instance state are shared across calls:
 * lastQuery holds the SQL with its values filled in, and IGNORE switches create to INSERT IGNORE.
 * edit calls find first to load the stored row, and join queries pass one iterator through
 * getMapFromRS of each DAO named in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.RangoAutorizacion;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class RangoAutorizacionDao implements GenericDao<RangoAutorizacion> {

    /**
     * Supplies the connections; server is the injected name passed to every connect call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Filled with the SQL text and its bound values, both for the SEVERE log and for callers of
     * getLastQuery. It is an instance field, so concurrent calls on one instance overwrite each
     * other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE, so a row that breaks a unique key is skipped by the
     * database instead of raising an error. In that case create gets no generated key and returns
     * the affected-row count, which is 0.
     */
    protected boolean IGNORE = false; // para evitar duplicados

    @Inject
    public RangoAutorizacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    private static final String GET_COUNT
        = "SELECT COUNT(*) FROM camiones.rangoAutorizacion";

    private static final String FIND_BY_BASE 
        = "SELECT * FROM camiones.rangoAutorizacion";

    private static final String FIND_BY_ID
        = "SELECT * FROM camiones.rangoAutorizacion WHERE idRangoAutorizacion = ? ";

    /**
     * The leading null lets the database assign idRangoAutorizacion. create binds the seven
     * placeholders in the order idRol, valorMinimo, valorMaximo, automatico, estatus, fechaAlta,
     * horaAlta, so this statement relies on the table's columns being in that order.
     */
    private static final String INSERT
        = "INSERT INTO camiones.rangoAutorizacion VALUES (null,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE     
        = "INSERT IGNORE INTO camiones.rangoAutorizacion VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE
        = "DELETE FROM camiones.rangoAutorizacion WHERE idRangoAutorizacion = ? ";

    /**
     * Eight placeholders: the seven data columns, followed by the id used in the WHERE clause.
     */
    private static final String UPDATE
        = "UPDATE camiones.rangoAutorizacion SET idRol = ?, valorMinimo = ?, valorMaximo = ?, automatico = ?, estatus = ?, fechaAlta = ?, horaAlta = ? WHERE idRangoAutorizacion = ?";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idRangoAutorizacion when the driver reports one. Otherwise it returns
     * the update count, for example 0 for a duplicate skipped under IGNORE. It returns -1 on
     * SQLException. The id field of the argument is not read.
     */
    @Override
    public long create(RangoAutorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdRol());
            pp.setDouble(i++, o.getValorMinimo());
            pp.setDouble(i++, o.getValorMaximo());
            pp.setInt(i++, o.getAutomatico());
            pp.setInt(i++, o.getEstatus());
            // java.util dates are converted to java.sql.Date and Time through their epoch
            // milliseconds. A null value is passed straight to PreparedParams.
            pp.setDate(i++, (o.getFechaAlta() != null) ? new Date(o.getFechaAlta().getTime()) : null);
            pp.setTime(i++, (o.getHoraAlta() != null) ? new Time(o.getHoraAlta().getTime()) : null);
            // lastQuery is rendered before execution, so the log in the catch block shows the
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count. It is replaced only if a generated key row
            // comes back.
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

    /**
     * Loads the stored row by obj's id through find, which uses a separate connection, so the read
     * and the write are not in one transaction. If no row exists, or find fails, edit returns -1
     * without writing. Otherwise it overwrites all seven columns and returns the affected-row
     * count. On success lastQuery is replaced with a shorter UPDATE that names only the changed
     * columns.
     */
    @Override
    public int edit(RangoAutorizacion obj) {
        lastQuery = "";
        RangoAutorizacion original = find(obj);
        if (original != null) {
            RangoAutorizacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setLong(i++, o.getIdRol());
                pp.setDouble(i++, o.getValorMinimo());
                pp.setDouble(i++, o.getValorMaximo());
                pp.setInt(i++, o.getAutomatico());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechaAlta() != null) ? new Date(o.getFechaAlta().getTime()) : null);
                pp.setTime(i++, (o.getHoraAlta() != null) ? new Time(o.getHoraAlta().getTime()) : null);
                pp.setLong(i++, o.getIdRangoAutorizacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery shows the difference from the stored row
                // rather than the full statement. It is empty when nothing changed.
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
     * Only the id of the argument is used. The result is the number of rows deleted: 1, or 0 when
     * the id does not exist. It is -1 on SQLException.
     */
    @Override
    public int remove(RangoAutorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdRangoAutorizacion());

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

    /**
     * Only the id is read from the argument, and a new entity built from the row is returned. It
     * returns null both when no row matches and on SQLException, so callers cannot tell the two
     * apart.
     */
    @Override
    public RangoAutorizacion find(RangoAutorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdRangoAutorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // The cursor must be advanced before getEntityFromRS, which reads the current row.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
     * jb.toString() supplies the SELECT with its joins; a null jb returns an empty list without
     * touching the database. Each row becomes a ModelMap that holds one model per join alias.
     * Because this catches Exception, the RuntimeException for a join without a DAO also ends in a
     * logged null.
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
            } else {
                // " WHERE " is inserted only when the criteria carry values; otherwise the
                // prepared criteria text is appended directly to the base SQL.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the chain of joins. The walk starts at index 1.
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

    /**
     * Queries the table directly, with an optional criteria. For example, values [3] with criteria
     * "idRol = ?" prepares "SELECT * FROM camiones.rangoAutorizacion WHERE idRol = ?" and binds 3
     * at position 1. A null cb returns every row. No rows gives an empty list; an SQLException
     * gives null.
     */
    @Override
    public List<RangoAutorizacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        RangoAutorizacion o = null;
        List<RangoAutorizacion> list = new ArrayList<>();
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
                    // Values are bound in list order from position 1, so they must follow the
                    // order of the placeholders in getPreparedCriteria.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with a null criteria, so it runs FIND_BY_BASE unchanged.
     */
    @Override
    public List<RangoAutorizacion> findAll() {
        return findBy(null);
    }

    /**
     * query is the base COUNT statement, and the criteria are appended with the same WHERE rules
     * as findBy. The method returns the first column of the first row, 0 if no row comes back, and
     * -1 on SQLException.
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's clock, not the JVM's. lastQuery is left untouched, and the log
     * entry uses the fixed SQL text.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
     * Reads unqualified column labels from the row the cursor is already on, so it fits results of
     * SELECT * on this table. Under JDBC, SQL NULL becomes 0 for the numeric fields, while
     * fechaAlta and horaAlta stay null.
     */
    @Override
    public RangoAutorizacion getEntityFromRS(ResultSet rs) throws SQLException {
        RangoAutorizacion o = null;
        if (rs != null) {
            o = new RangoAutorizacion();
            o.setIdRangoAutorizacion(rs.getLong("idRangoAutorizacion"));
            o.setIdRol(rs.getLong("idRol"));
            o.setValorMinimo(rs.getDouble("valorMinimo"));
            o.setValorMaximo(rs.getDouble("valorMaximo"));
            o.setAutomatico(rs.getInt("automatico"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaAlta(rs.getDate("fechaAlta"));
            o.setHoraAlta(rs.getTime("horaAlta"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per result row across a chain of joins. The alias comes from actual when
     * a previous DAO called this one; otherwise it comes from the first Join taken from the
     * iterator. Columns are read by the label alias.column, so the join SQL must expose those
     * labels. index grows by 8, one per column, and is passed on. If more joins remain, the next
     * Join's DAO is fetched from the Guice injector and called with the same iterator. The last
     * DAO in the chain creates the map, and each caller adds its own model under its alias while
     * unwinding.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        RangoAutorizacion o = null;
        if (rs != null && join != null) {
            GenericDao dao;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new RangoAutorizacion();

            o.setIdRangoAutorizacion(rs.getLong(alias+".idRangoAutorizacion"));
            index++;
            o.setIdRol(rs.getLong(alias+".idRol"));
            index++;
            o.setValorMinimo(rs.getDouble(alias+".valorMinimo"));
            index++;
            o.setValorMaximo(rs.getDouble(alias+".valorMaximo"));
            index++;
            o.setAutomatico(rs.getInt(alias+".automatico"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechaAlta(rs.getDate(alias+".fechaAlta"));
            index++;
            o.setHoraAlta(rs.getTime(alias+".horaAlta"));
            index++;

            // For example, with joins [r, u], this DAO reads the r columns and moves index from 1
            // to 9. It then hands off to u's DAO, which returns a map holding u, and r is added to
            // that map afterwards.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every Join after the first must name a DAO class; otherwise mapping stops
                    // with this exception.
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
     * Compares the stored row with the edited one, field by field, and renders an UPDATE that
     * names only the differing columns. Numbers are compared with != and dates with equals. For
     * example, if valorMaximo changes from 100.0 to 250.0 on id 7, the result is SET valorMaximo =
     * ? WHERE idRangoAutorizacion = ?, with [250.0, 7] filled in by DBUtils. It returns "" when
     * nothing differs.
     */
    private String getShortUpdate(RangoAutorizacion before, RangoAutorizacion after) throws SQLException {
        String temp = "UPDATE camiones.rangoAutorizacion SET ";
        ArrayList<Object> lista = new ArrayList();

        // When called from edit, both objects carry the same id, because find looked up the row by
        // that id.
        if (before.getIdRangoAutorizacion() != after.getIdRangoAutorizacion()) {
            temp += "idRangoAutorizacion = ?, ";
            lista.add(after.getIdRangoAutorizacion());
        }

        if (before.getIdRol() != after.getIdRol()) {
            temp += "idRol = ?, ";
            lista.add(after.getIdRol());
        }

        if (before.getValorMinimo() != after.getValorMinimo()) {
            temp += "valorMinimo = ?, ";
            lista.add(after.getValorMinimo());
        }

        if (before.getValorMaximo() != after.getValorMaximo()) {
            temp += "valorMaximo = ?, ";
            lista.add(after.getValorMaximo());
        }

        if (before.getAutomatico() != after.getAutomatico()) {
            temp += "automatico = ?, ";
            lista.add(after.getAutomatico());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // The first branch handles a stored value that is non-null and differs. The second handles
        // exactly one side being null. Both null counts as unchanged.
        if (before.getFechaAlta() != null && !before.getFechaAlta().equals(after.getFechaAlta())) {
            temp += "fechaAlta = ?, ";
            lista.add(after.getFechaAlta());
        } else if (before.getFechaAlta() != after.getFechaAlta() && (before.getFechaAlta() == null || after.getFechaAlta() == null)) {
            temp += "fechaAlta = ?, ";
            lista.add(after.getFechaAlta());
        }

        if (before.getHoraAlta() != null && !before.getHoraAlta().equals(after.getHoraAlta())) {
            temp += "horaAlta = ?, ";
            lista.add(after.getHoraAlta());
        } else if (before.getHoraAlta() != after.getHoraAlta() && (before.getHoraAlta() == null || after.getHoraAlta() == null)) {
            temp += "horaAlta = ?, ";
            lista.add(after.getHoraAlta());
        }

        if (!temp.equals("UPDATE camiones.rangoAutorizacion SET ")) {
            // Cuts the trailing ", " left by the last column that was appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idRangoAutorizacion = ?";
            lista.add(after.getIdRangoAutorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set for every later create on this instance until it is cleared again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
