/*
 * Reads and writes rows of the colgate.incidencias table over JDBC, opening a fresh connection on
 * each call through the injected persistence object for the configured server name. Each data
 * method binds its parameters through PreparedParams and records the resulting SQL text in
 * lastQuery. It then runs the statement and closes the result set, statement and connection in a
 * finally block. Row mapping is shared: find and the single-table search use getEntityFromRS,
 * while the join search walks a chain of DAOs through getMapFromRS. Failures are logged and turned
 * into -1 or null instead of being thrown, and edit reads the stored row first so it can report
 * only the columns that changed.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Incidencias;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Incidencias; because lastQuery is an instance field that
 * every data call overwrites, a caller reading getLastQuery gets the text of whichever call on
 * this instance ran last.
 */
public class IncidenciasDao implements GenericDao<Incidencias>{

    protected Persistencia persistencia;
    /**
     * servidor
     */
    protected String server;
    /**
     * Holds the SQL most recently built by this instance, rendered by DBUtils with the bound
     * values in place; every method except getCurrentDate clears it first, so it stays empty if a
     * call fails before binding finishes.
     */
    protected String lastQuery = "";
    /**
     * Used by getCount when no other query is given; criteria text is appended to it the same way
     * as for the searches.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.incidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.incidencias";
    private static final String FIND_BY_ID = "SELECT * FROM colgate.incidencias WHERE idincidencia = ? ";
    /**
     * The leading null leaves idincidencia for the database to assign, and the thirteen
     * placeholders follow the table's column order, which is the exact order create binds them in.
     */
    private static final String INSERT = "INSERT INTO colgate.incidencias VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM colgate.incidencias WHERE idincidencia = ? ";
    /**
     * Thirteen SET placeholders followed by the id in the WHERE clause as the fourteenth; edit
     * binds them in this order.
     */
    private static final String UPDATE = "UPDATE colgate.incidencias SET shipment = ?, sku = ?, skuafectados = ?, costo = ?, iva = ?, referencia = ?, fechamod = ?, estatus = ?, facturaafectada = ?, idmotivo = ?, observacion = ?, nonota = ?, fechanota = ? WHERE idincidencia = ?";

    /**
     * Receives the named "Server23" string from Guice; it is passed to persistencia.connect on
     * every call and is never changed afterwards.
     */
    @Inject
    public IncidenciasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea el registro en la BD
     *
     * @param o objeto a insertar
     *
     * @return el id generado de la operacion, si retorna 0 o menos fallo la
     * operacion
     */
    @Override
    public long create(Incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required so getGeneratedKeys below can hand back the id the
            // database assigned to the new row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getShipment());
            pp.setString(i++, o.getSku());
            pp.setInt(i++, o.getSkuafectados());
            pp.setDouble(i++, o.getCosto());
            pp.setInt(i++, o.getIva());
            pp.setString(i++, o.getReferencia());
            // A null modification date is bound as SQL NULL; otherwise its milliseconds become a
            // Timestamp so the time of day is kept.
            pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getFacturaafectada());
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getObservacion());
            pp.setString(i++, o.getNonota());
            // The note date is bound as java.sql.Date, unlike fechamod, so only the calendar day
            // reaches the column.
            pp.setDate(i++, o.getFechanota() != null ? new Date(o.getFechanota().getTime()) : null);
            // Set before execution so the catch block can log the full statement with its values
            // if the insert fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The update count (1 for a single inserted row) is kept as the result only if the
            // driver returns no generated key row; otherwise it is replaced by the new id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure signal the javadoc describes as zero or less.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Editar el registro
     *
     * @param obj objeto operado
     *
     * @return el numero de filas afectadas por la operacion, si retorna <0
     * fallo la operacion
     */
    @Override
    public int edit(Incidencias obj) {
        lastQuery = "";
        // Loads the stored row by id first; if it is missing or the lookup fails, edit returns -1
        // without running the UPDATE. This call also overwrites lastQuery with the SELECT.
        Incidencias original = find(obj);
        if (original != null) {
            Incidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getShipment());
                pp.setString(i++, o.getSku());
                pp.setInt(i++, o.getSkuafectados());
                pp.setDouble(i++, o.getCosto());
                pp.setInt(i++, o.getIva());
                pp.setString(i++, o.getReferencia());
                pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getFacturaafectada());
                pp.setInt(i++, o.getIdmotivo());
                pp.setString(i++, o.getObservacion());
                pp.setString(i++, o.getNonota());
                pp.setDate(i++, o.getFechanota() != null ? new Date(o.getFechanota().getTime()) : null);
                // The id goes last because it fills the WHERE placeholder after the thirteen SET
                // values.
                pp.setLong(i++, o.getIdincidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On a normal count, lastQuery is replaced by the shorter statement that lists
                // only the changed columns. If nothing differed from the stored row, lastQuery
                // ends up as the empty string.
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
     * Elimina el registro
     *
     * @param o objeto operado
     *
     * @return el numero de filas afectadas por la operacion, si retorna <0
     * fallo la operacion
     */
    @Override
    public int remove(Incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; its other fields have no effect on which row is
            // deleted.
            pp.setLong(i++, o.getIdincidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // The result is the number of rows deleted, which is 0 when no row has that id.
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
     * Obtiene los datos de un registro
     *
     * @param o parametros
     *
     * @return el objeto con la informacion del registro, null si no existe
     */
    @Override
    public Incidencias find(Incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; the returned object is built fresh from the
            // row, and the caller's instance is left unchanged.
            pp.setLong(i++, o.getIdincidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The result set is already on the first row here, which getEntityFromRS requires
            // because it reads the current row.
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
     * Obtiene una lista de ModelMap según la consulta ejecutada.
     *
     * @param cb
     * @param jb
     *
     * @return Lista con la información obtenida de la consulta.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder yields an empty list without touching the database or lastQuery.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            // Three query shapes are used. With no criteria, the join SQL runs alone. With bound
            // values, " WHERE " is inserted before the criteria. Without values, the criteria text
            // is appended directly, so it must carry its own leading spacing or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, which must match the
                    // placeholder order inside getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins, starting at column 1.
                // getMapFromRS consumes the first join for this table's alias and passes the rest
                // along the chain of DAOs.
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
     * Obtiene una lista de resultados de la consulta.
     *
     * @param cb
     *
     * @return Lista con resultados de la consulta o nulo si ocurre un error.
     */
    @Override
    public List<Incidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incidencias o = null;
        List<Incidencias> list = new ArrayList<Incidencias>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                // The same three query shapes as the join search, built on SELECT * from the table
                // alone.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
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
                // Each row is mapped by column name into a new Incidencias, so the list holds one
                // object per matching row.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched, while null (below) means the query failed.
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
    public List<Incidencias> findAll() {
        // Passing null criteria runs the plain SELECT * with no WHERE clause.
        return findBy(null);
    }

    /**
     * Obtiene el numero de registros que cumplen con la consulta.
     *
     * @param cb parametros de la búsqueda sin llaves arbitrarias en el
     * criteriabuilder
     * @param query tipo de la cuenta de la consulta a aplicar
     *
     * @return el numero de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a complete count statement; the criteria are attached to it with the same
        // three-way rule used by the searches.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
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
            // Reads the first column of the first row. If the query yields no row, the result
            // stays 0, and any SQL error returns -1.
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

    /**
     * Método para obtener el número de registros de un query específico.
     *
     * @param cb
     *
     * @return número de registros encontrados en la consulta.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's COUNT(*) statement plus whatever criteria are supplied.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Número de registros
     *
     * @return el numero de registros encontrados
     */
    @Override
    public int getCount() {
        // Null criteria means the whole table is counted.
        return getCount(null);
    }

    /**
     * Obtener fecha actual del servidor
     *
     * @return Fecha actual
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database rather than the JVM for the time so values agree with the server's
            // clock; lastQuery is not touched by this method.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, keeping its time of day; a query with
            // no row gives null.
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
     * Obtiene la informacion del resulset y lo mapea al objeto.
     *
     * @param rs
     *
     * @return Objeto con los datos de la base.
     * @throws SQLException
     */
    @Override
    public Incidencias getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the current row by column name, so the caller must already have moved the cursor
        // with next(). Numeric columns read through primitive getters come back as 0 when the
        // column is SQL NULL.
        Incidencias o = null;
        if (rs != null) {
            o = new Incidencias();
            o.setIdincidencia(rs.getLong("idincidencia"));
            o.setShipment(rs.getString("shipment"));
            o.setSku(rs.getString("sku"));
            o.setSkuafectados(rs.getInt("skuafectados"));
            o.setCosto(rs.getDouble("costo"));
            o.setIva(rs.getInt("iva"));
            o.setReferencia(rs.getString("referencia"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFacturaafectada(rs.getString("facturaafectada"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setObservacion(rs.getString("observacion"));
            o.setNonota(rs.getString("nonota"));
            o.setFechanota(rs.getDate("fechanota"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns by "alias.column" labels and then delegates to the DAO of the
     * next join. The recursion builds one ModelMap per row that holds a model for every joined
     * table.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO in the chain passes the current join, its alias is used and the
            // iterator is not advanced; at the top of the chain, the first join is taken from the
            // iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incidencias();
            o.setIdincidencia(rs.getLong(alias + ".idincidencia"));
            // index moves forward once per column, fourteen times in all, so a call starting at 1
            // hands 15 to the next DAO as its starting position.
            index++;
            o.setShipment(rs.getString(alias + ".shipment"));
            index++;
            o.setSku(rs.getString(alias + ".sku"));
            index++;
            o.setSkuafectados(rs.getInt(alias + ".skuafectados"));
            index++;
            o.setCosto(rs.getDouble(alias + ".costo"));
            index++;
            o.setIva(rs.getInt(alias + ".iva"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFacturaafectada(rs.getString(alias + ".facturaafectada"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setNonota(rs.getString(alias + ".nonota"));
            index++;
            o.setFechanota(rs.getDate(alias + ".fechanota"));
            index++;
            // For example, with joins A (this table) and B, this level consumes A and calls B's
            // DAO with B as actual. That DAO finds no further join, creates the map and adds B,
            // and on return this level adds A under its own alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A missing DAO class aborts the whole row; in findBy this exception is
                    // caught, logged and turned into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is resolved through the shared injector from the class
                // stored in the Join, not created with new.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the map that every earlier level then fills
                // on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are keyed by alias, so two joins of the same table need different aliases or
            // one model replaces the other.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * using the after values. Primitives are compared with !=, strings with equals on the before
     * value, and dates with a null-aware check.
     */
    private String getShortUpdate(Incidencias before, Incidencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE colgate.incidencias SET ";
        // edit looked up the original by the same id, so in practice this branch is skipped and
        // the id appears only in the WHERE clause.
        if (before.getIdincidencia() != after.getIdincidencia()) {
            temp += "idincidencia = ?, ";
            lista.add(after.getIdincidencia());
        }
        if (!before.getShipment().equals(after.getShipment())) {
            temp += "shipment = ?, ";
            lista.add(after.getShipment());
        }
        if (!before.getSku().equals(after.getSku())) {
            temp += "sku = ?, ";
            lista.add(after.getSku());
        }
        if (before.getSkuafectados() != after.getSkuafectados()) {
            temp += "skuafectados = ?, ";
            lista.add(after.getSkuafectados());
        }
        // The cost is compared with exact double equality, so any difference in the stored value
        // counts as a change.
        if (before.getCosto() != after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null. The second covers null before with a non-null after. When both are null,
        // nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getFacturaafectada().equals(after.getFacturaafectada())) {
            temp += "facturaafectada = ?, ";
            lista.add(after.getFacturaafectada());
        }
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (!before.getNonota().equals(after.getNonota())) {
            temp += "nonota = ?, ";
            lista.add(after.getNonota());
        }
        // Same null-aware rule as fechamod, applied to the note date.
        if (before.getFechanota() != null && !before.getFechanota().equals(after.getFechanota())) {
            temp += "fechanota = ?, ";
            lista.add(after.getFechanota());
        } else if (before.getFechanota() != after.getFechanota()
                && (before.getFechanota() == null || after.getFechanota() == null)) {
            temp += "fechanota = ?, ";
            lista.add(after.getFechanota());
        }
        // If at least one column was added, the trailing ", " is cut off and the id is appended
        // last for the WHERE placeholder. For example, a change to sku alone gives "UPDATE
        // colgate.incidencias SET sku = ? WHERE idincidencia = ?" with the values [sku, id]
        // rendered in.
        if (!temp.equals("UPDATE colgate.incidencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idincidencia = ?";
            lista.add(after.getIdincidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing column yields an empty string, which edit stores as lastQuery.
        return "";
    }

}
