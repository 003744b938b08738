package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Refacciones_por_almacen;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for siat.refacciones_por_almacen, whose rows are keyed by the pair idrefaccion and
 * idalmacen. Every method opens its own connection to the named server and closes it before
 * returning. Failures are logged and returned as -1 or null instead of being thrown.
 */
public class Refacciones_por_almacenDao implements GenericDao<Refacciones_por_almacen> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * This holds the last statement with its parameters inlined, for logging and for callers to
     * read. Each method resets it to "" before it starts.
     */
    protected String lastQuery = "";

    /**
     * The injected server name picks the connection that persistencia.connect opens for every
     * call.
     */
    @Inject
    public Refacciones_por_almacenDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * SQL statement string to get the number of rows in the table.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.refacciones_por_almacen";

    /**
     * Base SQL statement string to find data in the table.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.refacciones_por_almacen";

    /**
     * SQL statement string to find data by siat.refacciones_por_almacen id in the
     * table.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idrefaccion = ? AND idalmacen = ? ";

    /**
     * SQL Statement String describing the "Refacciones_por_almacen" when inserting
     * values.
     */
    private static final String INSERT = "INSERT INTO siat.refacciones_por_almacen VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * SQL statement string to delete data within the table. (Delete query doesn't
     * accept join)
     */
    private static final String DELETE = "DELETE FROM siat.refacciones_por_almacen WHERE idrefaccion = ? AND idalmacen = ? ";

    /**
     * SQL Statement String to update data within the table.
     */
    private static final String UPDATE = "UPDATE siat.refacciones_por_almacen "
            + "SET existencia = ?, rack = ?, fila = ?, renglon = ?, idpersonal = ?, fechahoramod = ?, minimo = ?, "
            + "maximo = ?, estatus = ?, puntoreorden = ? " + "WHERE idrefaccion = ? AND idalmacen = ?";

    /**
     * This method creates a new record in the database.
     *
     * @param o The model "Refacciones_por_almacen" to create.
     * @return  The number of affected rows as long, if an error occurred this
     *          method will return the value -1
     */

    @Override
    public long create(Refacciones_por_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // INSERT has no column list, so these twelve setters must follow the table's column
            // order exactly. Adding or reordering a column breaks the positional mapping without
            // any error from the SQL text.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdalmacen());
            pp.setDouble(i++, o.getExistencia());
            pp.setString(i++, o.getRack());
            pp.setString(i++, o.getFila());
            pp.setString(i++, o.getRenglon());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechahoramod is stored as SQL NULL. Otherwise the Date is converted to a
            // Timestamp with the same milliseconds.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setDouble(i++, o.getMinimo());
            pp.setDouble(i++, o.getMaximo());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getPuntoreorden());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, normally 1, not a generated key.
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
     * This method update a register in the table
     *
     * @param obj The model "Refacciones_por_almacen" to update.
     * @return The number of affected records, or -1 if the record was not found
     *         or an error occurred.
     */
    @Override
    public int edit(Refacciones_por_almacen obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        // The current row is loaded first so the logged statement can show only the changed
        // columns. A missing row returns -1 without running the UPDATE, so -1 means either "not
        // found" or "SQL error". find opens and closes its own connection before this one is
        // opened.
        Refacciones_por_almacen original = this.find(obj);
        if (original != null) {
            Refacciones_por_almacen o = obj;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Placeholder order must follow the UPDATE text: the ten SET columns first, then
                // idrefaccion and idalmacen for the WHERE clause. The key columns are never
                // changed by this statement.
                pp.setDouble(i++, o.getExistencia());
                pp.setString(i++, o.getRack());
                pp.setString(i++, o.getFila());
                pp.setString(i++, o.getRenglon());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++,
                        o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setDouble(i++, o.getMinimo());
                pp.setDouble(i++, o.getMaximo());
                pp.setInt(i++, o.getEstatus());
                pp.setDouble(i++, o.getPuntoreorden());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getIdalmacen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the short form from getShortUpdate. When no
                // column differs from the stored row, lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * This method removes a specific record from the database.
     *
     * @param o The model "Refacciones_por_almacen" to delete.
     * @return The number of affected records, or -1 if an error occurred.
     */

    @Override
    public int remove(Refacciones_por_almacen o) {
        // The row count is 0 when no row has that key pair.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdalmacen());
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
     * This method find a specific entity in the database.
     *
     * @param o The model "Refacciones_por_almacen" a search example with data that
     *          must be found. Must contain all the primary keys.
     * @return The filtered entity if found, null in otherwise.
     */

    @Override
    public Refacciones_por_almacen find(Refacciones_por_almacen o) {
        // Returns null both when no row matches and when the query fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // A new entity is built from the row. The argument object is only used for its
                // keys and is not modified.
                o = this.getEntityFromRS(rs);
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
     * This method return a list of entity according with the filter.
     *
     * @param cb See docs of the criteria builder API for reference.
     * @param jb See docs of the join builder API for reference.
     * @return The list of records that matches the query, null in case of error,
     *         and empty list if no records were found
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list rather than null, so callers cannot tell it
        // apart from a query with no rows.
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
            // With values present, the criteria are appended after " WHERE ". Without values, the
            // criteria text is appended as it stands, so it must bring its own leading space and
            // keyword, for example an ORDER BY clause.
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
                    // Values are bound in list order and must match the order of the "?" marks in
                    // the prepared criteria.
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
                // A fresh iterator is taken for every row, because getMapFromRS consumes it while
                // walking the join chain.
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
     * This method return a list of entity according with the filter.
     *
     * @param cb See docs of the criteria builder API for reference.
     * @return The list of records that matches the query, null in case of error,
     *         and empty list if no records were found
     */
    @Override
    public List<Refacciones_por_almacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Refacciones_por_almacen o = null;
        List<Refacciones_por_almacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Same criteria rules as the join variant. A criteria builder with no values must
                // carry its own leading space and keyword.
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
     * This method find and generate a list of models in database.
     *
     * @return The list of all records, null in case of error.
     */
    @Override
    public List<Refacciones_por_almacen> findAll() {
        // Passing null selects every row of the table with no WHERE clause.
        return this.findBy(null);
    }

    /**
     * Gets the number of rows in the table.
     *
     * @param cb    See docs of the criteria builder API for reference.
     * @param query A custom COUNT query created from the Dao.
     * @return The number of matching records, or -1 if an error occurred.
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
                // The query must return the count in column 1. When no row comes back, the result
                // is 0 rather than -1.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Gets the number of rows in the table.
     *
     * @param cb See docs of the criteria builder API for reference.
     * @return The number of matching records, or -1 if an error occurred.
     */

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.refacciones_por_almacen. Any criteria are appended after the COUNT
        // statement.
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Gets the number of rows in the table.
     *
     * @return The number of records, or -1 if an error occurred.
     */

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        // This reads the clock of the database server, not the JVM's clock. lastQuery is not
        // updated by this method.
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * This method take the ResulSet pointer in the current position, and generates
     * a model taking values from the ResultSet.
     *
     * @param rs ResultSet to capture data and generate the required model.
     * @return An initialized object of the class "Refacciones_por_almacen" or "null
     *         if ResultSet is null".
     * @throws SQLException If a database access error has occurred
     */

    @Override
    public Refacciones_por_almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Refacciones_por_almacen o = null;

        if (rs != null) {
            o = new Refacciones_por_almacen();
            // getInt and getDouble return 0 for SQL NULL, so a NULL numeric column arrives in the
            // model as 0 and cannot be told apart from a stored 0.
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setExistencia(rs.getDouble("existencia"));
            o.setRack(rs.getString("rack"));
            o.setFila(rs.getString("fila"));
            o.setRenglon(rs.getString("renglon"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setMinimo(rs.getDouble("minimo"));
            o.setMaximo(rs.getDouble("maximo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setPuntoreorden(rs.getDouble("puntoreorden"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * This method take the ResulSet pointer in the current position, with the join
     * specified through the join argument, this method also generate a HashMap
     * containing a list of Models.
     *
     * @param rs     ResultSet to capture data and generate the required model.
     * @param index  Current column index, advanced past this model's columns and
     *               passed on to the next joined dao.
     * @param join   An iterator containing the join need to generate the model.
     * @param actual The join for this model, or null to take it from the iterator.
     * @return A ModelMap with an initialized object of the model
     *         "Refacciones_por_almacen" and supported join, or null if rs or join
     *         is null.
     * @throws java.sql.SQLException          If a database access error has
     *                                        occurred
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // The index is advanced once per column read, twelve in all, so the next joined dao gets
        // the position just past this model's columns. Values are still read by "alias.column"
        // name, so the index only matters to daos further down the chain.
        ModelMap mc = null;
        Join j;
        Refacciones_por_almacen o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With no join passed in, this dao takes its alias from the next entry of the
            // iterator. This is the first-call case from findBy. If the iterator is already empty,
            // alias stays null and the column names become "null.idrefaccion" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Refacciones_por_almacen();
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            o.setExistencia(rs.getDouble(alias + ".existencia"));
            index++;
            o.setRack(rs.getString(alias + ".rack"));
            index++;
            o.setFila(rs.getString(alias + ".fila"));
            index++;
            o.setRenglon(rs.getString(alias + ".renglon"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setMinimo(rs.getDouble(alias + ".minimo"));
            index++;
            o.setMaximo(rs.getDouble(alias + ".maximo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setPuntoreorden(rs.getDouble(alias + ".puntoreorden"));
            index++;

            // The join iterator is shared along the chain, so each dao takes exactly one join. The
            // last dao creates the empty ModelMap, and each caller adds its own model on the way
            // back. The map therefore holds one model per join alias.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds a log-only UPDATE that lists just the columns whose values differ between before and
     * after, with values inlined. It is never executed. If nothing differs it returns "". For
     * example, a change only to rack and minimo gives "SET rack = ..., minimo = ... WHERE
     * idrefaccion = ... AND idalmacen = ...".
     */
    private String getShortUpdate(Refacciones_por_almacen before, Refacciones_por_almacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.refacciones_por_almacen SET ";

        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }

        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }

        if (before.getExistencia() != after.getExistencia()) {
            temp += "existencia = ?, ";
            lista.add(after.getExistencia());
        }

        if (!Objects.equals(before.getRack(), after.getRack())) {
            temp += "rack = ?, ";
            lista.add(after.getRack());
        }

        if (!Objects.equals(before.getFila(), after.getFila())) {
            temp += "fila = ?, ";
            lista.add(after.getFila());
        }

        if (!Objects.equals(before.getRenglon(), after.getRenglon())) {
            temp += "renglon = ?, ";
            lista.add(after.getRenglon());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null before that differs from after, including an after of
        // null. The second covers only before null with after non-null. Two nulls add nothing.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }

        if (before.getMinimo() != after.getMinimo()) {
            temp += "minimo = ?, ";
            lista.add(after.getMinimo());
        }

        if (before.getMaximo() != after.getMaximo()) {
            temp += "maximo = ?, ";
            lista.add(after.getMaximo());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getPuntoreorden() != after.getPuntoreorden()) {
            temp += "puntoreorden = ?, ";
            lista.add(after.getPuntoreorden());
        }

        // The substring drops the trailing ", " left by the last SET item. The key values are
        // appended last so they match the two WHERE placeholders in order.
        if (!temp.equals("UPDATE siat.refacciones_por_almacen SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefaccion = ? AND idalmacen = ?";
            lista.add(after.getIdrefaccion());
            lista.add(after.getIdalmacen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
