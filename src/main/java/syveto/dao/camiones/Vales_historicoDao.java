/*
 * Stores and reads rows of camiones.vales_historico over JDBC, mapping each row to a
 * Vales_historico. Every public operation opens its own connection from persistencia using the
 * injected server name, binds parameters through PreparedParams or setObject, and closes
 * statement, result set and connection in a finally block. Before executing, each method records
 * the SQL with its values inlined in lastQuery, which is both logged on SQLException and readable
 * through getLastQuery. edit runs find first to load the stored row, then after the update
 * replaces lastQuery with a statement listing only the changed columns. getMapFromRS chains with
 * other DAOs along a JoinBuilder's join list to fill one ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vales_historico;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Failures are reported through return values rather than exceptions: -1 for write and count
 * operations, null for lookups and lists, after the error is logged.
 */
public class Vales_historicoDao implements GenericDao<Vales_historico> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server13" and passed unchanged to every
     * persistencia.connect call.
     */
    protected String server;
    /**
     * Holds only the most recent statement run through this instance, so a caller must read it
     * right after the call it cares about.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria from a CriteriaBuilder are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vales_historico";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.vales_historico";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.vales_historico WHERE idVale = ? ";

    /**
     * Positional insert with 20 placeholders and no column list, so create must bind values in the
     * table's own column order.
     */
    private static final String INSERT = "INSERT INTO camiones.vales_historico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.vales_historico WHERE idVale = ? ";

    /**
     * Binds 19 SET values followed by idVale for the WHERE clause, 20 in total, in the order edit
     * fills them.
     */
    private static final String UPDATE = "UPDATE camiones.vales_historico SET idgasto = ?, unidad = ?, status = ?, "
            + "tabla = ?, noGuia = ?, preLiq = ?, anioPreLiq = ?, noLiq = ?, anioLiq = ?, cantidad = ?, "
            + "cantidadRecibida = ?, cantidadRecibidaG = ?, noFact = ?, fechaFac = ?, idpoliza = ?, "
            + "holograma = ?, folioviaje = ?, fechaalta = ?, horaalta = ? WHERE idVale = ?";

    @Inject
    public Vales_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key, or -1 when the insert fails.
     */
    @Override
    public long create(Vales_historico o) {
        // Cleared first so a failure before the query text is built logs an empty string rather
        // than the previous call's SQL.
        lastQuery = "";
        // 2) Crear los objetos a utilizar
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // 3) Obtener preparestatement
            ps = conn.prepareStatement(INSERT);

            // 4) Insertar parametros
            PreparedParams pp = new PreparedParams(ps);
            // Each setter uses i++ so the placeholder index follows the call order; inserting or
            // moving a line shifts every later column.
            int i = 1;
            pp.setString(i++, o.getIdVale());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getNoGuia());
            pp.setInt(i++, o.getPreLiq());
            pp.setInt(i++, o.getAnioPreLiq());
            pp.setInt(i++, o.getNoLiq());
            pp.setInt(i++, o.getAnioLiq());
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getCantidadRecibida());
            pp.setDouble(i++, o.getCantidadRecibidaG());
            pp.setInt(i++, o.getNoFact());
            // java.util.Date values are converted through getTime to java.sql.Date; a null date is
            // passed through as null instead of being dereferenced.
            pp.setDate(i++, (o.getFechaFac() != null) ? new java.sql.Date(o.getFechaFac().getTime())
                    : null);
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getHolograma());
            pp.setString(i++, o.getFolioviaje());
            pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime())
                    : null);
            // horaalta keeps only its time part as java.sql.Time, mirroring how getEntityFromRS
            // reads it back with getTime.
            pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime())
                    : null);

            // Built before executeUpdate so the log written in the catch block shows the exact
            // values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Procesar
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
     * Returns the updated row count, or -1 when no stored row has obj's idVale or the update
     * fails.
     */
    @Override
    public int edit(Vales_historico obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; its result is the stored
        // row used later to work out which columns changed.
        Vales_historico original = find(obj);

        if (original != null) {
            Vales_historico o = obj;
            // 2) Crear los objetos a utilizar
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                // 3) Obtener preparestatement
                ps = conn.prepareStatement(UPDATE);

                // 4) Insertar parametros
                PreparedParams pp = new PreparedParams(ps);
                // Unlike create, binding starts at idgasto because idVale is the last placeholder,
                // bound at the end for the WHERE clause.
                int i = 1;

                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getNoGuia());
                pp.setInt(i++, o.getPreLiq());
                pp.setInt(i++, o.getAnioPreLiq());
                pp.setInt(i++, o.getNoLiq());
                pp.setInt(i++, o.getAnioLiq());
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getCantidadRecibida());
                pp.setDouble(i++, o.getCantidadRecibidaG());
                pp.setInt(i++, o.getNoFact());
                pp.setDate(i++, (o.getFechaFac() != null) ? new java.sql.Date(o.getFechaFac().getTime())
                        : null);
                pp.setInt(i++, o.getIdpoliza());
                pp.setString(i++, o.getHolograma());
                pp.setString(i++, o.getFolioviaje());
                pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime())
                        : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime())
                        : null);
                pp.setString(i++, o.getIdVale());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Procesar
                int key = ps.executeUpdate();

                // After a successful update the full statement is replaced by the short one from
                // getShortUpdate; if no column differs, lastQuery ends up as an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        }
        return -1;
    }

    /**
     * Deletes by idVale only; returns the number of rows removed, 0 when none match, or -1 on
     * error.
     */
    @Override
    public int remove(Vales_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdVale());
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
     * Only the idVale of the argument is read; the result is a new object built from the first
     * matching row, or null when there is no match or the query fails.
     */
    @Override
    public Vales_historico find(Vales_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdVale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // If several rows share the idVale, only the first one returned by the database is
                // used.
                o = getEntityFromRS(rs);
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
     *
     * @param cb Objeto con criterios para hacer where
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // connecting.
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
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // prepared criteria text is appended directly after the join SELECT.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so they must match the order
                    // of the ? marks in getPreparedCriteria.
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
                // Each row starts from a fresh iterator over the join list and column index 1, so
                // getMapFromRS walks the same join chain for every row.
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

        // Reached only after an exception, so null means failure while an empty list means no rows
        // matched or no JoinBuilder was given.
        return null;
    }

    /**
     * Same criteria handling as the join variant, but against SELECT * on this table, with each
     * row mapped through getEntityFromRS; rows that map to null are skipped.
     */
    @Override
    public List<Vales_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vales_historico o = null;
        List<Vales_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Vales_historico> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no WHERE clause and no bound
        // values.
        return findBy(null);

    }

    /**
     * query is used as the statement base, so it must already be a complete SELECT whose first
     * column holds the count; criteria are appended as in findBy.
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
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // If the query returns no row the result stays 0; only the first column of the first
            // row is read.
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

        // Reached only after an SQLException, so -1 separates a failed query from a real count of
        // 0.
        return -1;
    }

    /**
     *
     * @param cb Objeto creado con CriteriaBuilder
     * @return Regresa el número total de registros a acuerdo a los criterios a
     * comparar el where, -1 es error en la consulta.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Equivalent to getCount(null, GET_COUNT), counting every row in the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock rather than the JVM's; the Timestamp
            // returned is itself a java.util.Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);

                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row under the current cursor position by column name and does not advance it;
     * callers call rs.next() first.
     */
    @Override
    public Vales_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Vales_historico o = null;

        if (rs != null) {
            o = new Vales_historico();

            // Column names here must match the table's names; a renamed column makes this throw
            // SQLException for every row.
            o.setIdVale(rs.getString("idVale"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setUnidad(rs.getInt("unidad"));
            o.setStatus(rs.getInt("status"));
            o.setTabla(rs.getString("tabla"));
            o.setNoGuia(rs.getString("noGuia"));
            o.setPreLiq(rs.getInt("preLiq"));
            o.setAnioPreLiq(rs.getInt("anioPreLiq"));
            o.setNoLiq(rs.getInt("noLiq"));
            o.setAnioLiq(rs.getInt("anioLiq"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setCantidadRecibida(rs.getDouble("cantidadRecibida"));
            o.setCantidadRecibidaG(rs.getDouble("cantidadRecibidaG"));
            o.setNoFact(rs.getInt("noFact"));
            o.setFechaFac(rs.getDate("fechaFac"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setHolograma(rs.getString("holograma"));
            o.setFolioviaje(rs.getString("folioviaje"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            return o;
        }

        return null;
    }

    /**
     *
     * @range join != null, cada syveto.core.Join siguiente tiene que contener la clase dao.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Vales_historico o = null;

        // alias comes from the Join passed by the previous DAO in the chain; on the first call
        // actual is null, so the first join in the iterator supplies it.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Vales_historico();
            // Columns are read by labels of the form alias.column, so the SELECT built by the
            // JoinBuilder must expose them under those labels.
            o.setIdVale(rs.getString(alias + ".idVale"));
            // index counts the 20 columns consumed, so a call starting at 1 hands 21 to the next
            // DAO, even though reads here use labels, not index.
            index++;
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setNoGuia(rs.getString(alias + ".noGuia"));
            index++;
            o.setPreLiq(rs.getInt(alias + ".preLiq"));
            index++;
            o.setAnioPreLiq(rs.getInt(alias + ".anioPreLiq"));
            index++;
            o.setNoLiq(rs.getInt(alias + ".noLiq"));
            index++;
            o.setAnioLiq(rs.getInt(alias + ".anioLiq"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setCantidadRecibida(rs.getDouble(alias + ".cantidadRecibida"));
            index++;
            o.setCantidadRecibidaG(rs.getDouble(alias + ".cantidadRecibidaG"));
            index++;
            o.setNoFact(rs.getInt(alias + ".noFact"));
            index++;
            o.setFechaFac(rs.getDate(alias + ".fechaFac"));
            index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;
            o.setHolograma(rs.getString(alias + ".holograma"));
            index++;
            o.setFolioviaje(rs.getString(alias + ".folioviaje"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;

            // If another join remains, its DAO is obtained from the injector and continues with
            // the same iterator, so joins are consumed strictly in list order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the ModelMap; each caller then adds its own
                // model on the way back, so the map holds one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }

            // Models are keyed by alias, so two joins with the same alias leave only the one added
            // last, which is the first in the chain.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored and
     * edited objects, with values inlined, for lastQuery; it is never executed.
     */
    private String getShortUpdate(Vales_historico before, Vales_historico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.vales_historico SET ";
        // String fields are compared with equals on the stored value, and primitive fields,
        // including the doubles, with !=.
        if (!before.getIdVale().equals(after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
        if (before.getIdgasto() != after.getIdgasto()) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (!before.getNoGuia().equals(after.getNoGuia())) {
            temp += "noGuia = ?, ";
            lista.add(after.getNoGuia());
        }
        if (before.getPreLiq() != after.getPreLiq()) {
            temp += "preLiq = ?, ";
            lista.add(after.getPreLiq());
        }
        if (before.getAnioPreLiq() != after.getAnioPreLiq()) {
            temp += "anioPreLiq = ?, ";
            lista.add(after.getAnioPreLiq());
        }
        if (before.getNoLiq() != after.getNoLiq()) {
            temp += "noLiq = ?, ";
            lista.add(after.getNoLiq());
        }
        if (before.getAnioLiq() != after.getAnioLiq()) {
            temp += "anioLiq = ?, ";
            lista.add(after.getAnioLiq());
        }
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getCantidadRecibida() != after.getCantidadRecibida()) {
            temp += "cantidadRecibida = ?, ";
            lista.add(after.getCantidadRecibida());
        }
        if (before.getCantidadRecibidaG() != after.getCantidadRecibidaG()) {
            temp += "cantidadRecibidaG = ?, ";
            lista.add(after.getCantidadRecibidaG());
        }
        if (before.getNoFact() != after.getNoFact()) {
            temp += "noFact = ?, ";
            lista.add(after.getNoFact());
        }
        // Date fields take two branches: the first catches a non-null stored value that differs,
        // including one cleared to null; the second catches a null stored value that became set.
        // When both are null the references match and the column is skipped.
        if (before.getFechaFac() != null && !before.getFechaFac().equals(after.getFechaFac())) {
            temp += "fechaFac = ?, ";
            lista.add(after.getFechaFac());
        } else if (before.getFechaFac() != after.getFechaFac() && (before.getFechaFac() == null || after.getFechaFac() == null)) {
            temp += "fechaFac = ?, ";
            lista.add(after.getFechaFac());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (!before.getHolograma().equals(after.getHolograma())) {
            temp += "holograma = ?, ";
            lista.add(after.getHolograma());
        }
        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        // If no column was added, temp still equals the bare prefix and the method returns "",
        // which edit then stores as lastQuery.
        if (!temp.equals("UPDATE camiones.vales_historico SET ")) {
            // Drops the trailing ", " left by the last column, turning "SET unidad = ?, " into
            // "SET unidad = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idVale = ?";
            // The WHERE value is added last, so it lines up with the final ? after all the changed
            // columns.
            lista.add(after.getIdVale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);

        }

        return "";
    }
}
