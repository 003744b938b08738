/*
 * Maps rows of the webmexic_monitor.ctg_vehiculos table to Ctg_vehiculos objects and back using
 * plain JDBC. Each call opens its own connection through the injected Persistencia for the named
 * server and closes it in its finally block. Single rows are addressed by a four-column key
 * (veh_eco, veh_uposicion, veh_status, veh_proveedor), which find, edit and remove bind in that
 * order. Query methods build their SQL by putting a base SELECT, a join prefix or a count query in
 * front of criteria text from a CriteriaBuilder, then bind the criteria values by position. Each
 * method that runs a statement, apart from getCurrentDate, clears lastQuery and then stores a
 * readable form of its statement there; that text is also passed to the error log, and edit
 * replaces it with a statement naming only the changed columns.
 */
package syveto.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.webmexic_monitor.Ctg_vehiculos;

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
import java.util.logging.Level;

/**
 * Implements GenericDao for Ctg_vehiculos, so other DAOs can reach it through the injector while
 * walking a join chain in getMapFromRS.
 */
public class Ctg_vehiculosDao implements GenericDao<Ctg_vehiculos> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect at the start of every database call; it is injected
     * under the name ServerSF.
     */
    protected String server;
    //Ultimo query lanzado, para hacer debug
    protected String lastQuery = "";

    /**
     * Base text for getCount; criteria are appended after it in the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.ctg_vehiculos";

    /**
     * Base text for findBy; criteria follow it, and WHERE is added in between only when values are
     * bound.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.ctg_vehiculos";

    /**
     * Composite-key lookup; find binds the four placeholders in this order, and DELETE and UPDATE
     * use the same key order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM webmexic_monitor.ctg_vehiculos WHERE veh_eco = ? AND veh_uposicion = ? AND veh_status = ? AND veh_proveedor = ? ";

    /**
     * There is no column list, so the 47 values are matched to the table's columns by position;
     * create binds them in exactly that order, and adding or reordering a table column means
     * changing both.
     */
    private static final String INSERT = "INSERT INTO webmexic_monitor.ctg_vehiculos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM webmexic_monitor.ctg_vehiculos WHERE veh_eco = ? AND veh_uposicion = ? AND veh_status = ? AND veh_proveedor = ? ";

    /**
     * The 43 SET columns come first and the four key columns last, so edit binds 47 values with
     * the key at positions 44 to 47; this statement never changes the key columns themselves.
     */
    private static final String UPDATE = "UPDATE webmexic_monitor.ctg_vehiculos SET veh_nserie = ?, veh_grpa = ?, veh_grpb = ?, veh_operador = ?, veh_operacion = ?, veh_ruta = ?, veh_controlador = ?, veh_posicion = ?, veh_latitud = ?, veh_longitud = ?, veh_ignicion = ?, veh_pseguro = ?, veh_visible = ?, veh_icono = ?, veh_orientacion = ?, veh_alerta = ?, veh_iorientacion = ?, veh_imfijado = ?, veh_latd = ?, veh_lond = ?, veh_vprom = ?, veh_fpartida = ?, veh_hpartida = ?, veh_pron = ?, veh_sleyenda = ?, veh_radar = ?, veh_tolerancia = ?, veh_tperdida = ?, veh_dperdida = ?, veh_id_viaje = ?, veh_mentrante = ?, veh_uleido = ?, veh_uacceso = ?, veh_indicadores = ?, veh_dat0 = ?, veh_dat1 = ?, veh_dat2 = ?, veh_zriesgo = ?, veh_upsmart = ?, veh_combtot = ?, veh_odometro = ?, veh_descolgada = ?, veh_zpinteres = ? WHERE veh_eco = ? AND veh_uposicion = ? AND veh_status = ? AND veh_proveedor = ?";

    /**
     * Built by the injector, which supplies the Persistencia and the server name bound as
     * ServerSF.
     */
    @Inject
    public Ctg_vehiculosDao(Persistencia persistencia, @Named("ServerSF") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the readable text of the last statement built by whichever call ran last on this
     * instance, or an empty string if that call failed before building it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds every field in INSERT's positional column order and returns the JDBC update count,
     * which is the number of rows inserted rather than a generated key; any SQLException is logged
     * with lastQuery and turns into -1.
     */
    @Override
    public long create(Ctg_vehiculos entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection for this call only; it is closed in finally together with the
        // statement, so none outlives the method.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getVeh_nserie());
            pp.setString(i++, entity.getVeh_eco());
            pp.setString(i++, entity.getVeh_grpa());
            pp.setString(i++, entity.getVeh_grpb());
            pp.setString(i++, entity.getVeh_operador());
            pp.setString(i++, entity.getVeh_operacion());
            pp.setString(i++, entity.getVeh_ruta());
            pp.setString(i++, entity.getVeh_controlador());
            pp.setString(i++, entity.getVeh_uposicion());
            pp.setString(i++, entity.getVeh_posicion());
            pp.setDouble(i++, entity.getVeh_latitud());
            pp.setDouble(i++, entity.getVeh_longitud());
            pp.setInt(i++, entity.getVeh_ignicion());
            pp.setInt(i++, entity.getVeh_pseguro());
            pp.setInt(i++, entity.getVeh_visible());
            pp.setString(i++, entity.getVeh_icono());
            pp.setInt(i++, entity.getVeh_status());
            pp.setString(i++, entity.getVeh_orientacion());
            pp.setInt(i++, entity.getVeh_alerta());
            pp.setString(i++, entity.getVeh_iorientacion());
            pp.setString(i++, entity.getVeh_imfijado());
            pp.setDouble(i++, entity.getVeh_latd());
            pp.setDouble(i++, entity.getVeh_lond());
            pp.setInt(i++, entity.getVeh_vprom());
            pp.setString(i++, entity.getVeh_fpartida());
            pp.setString(i++, entity.getVeh_hpartida());
            pp.setString(i++, entity.getVeh_pron());
            pp.setString(i++, entity.getVeh_sleyenda());
            pp.setInt(i++, entity.getVeh_radar());
            pp.setInt(i++, entity.getVeh_tolerancia());
            pp.setString(i++, entity.getVeh_tperdida());
            pp.setDouble(i++, entity.getVeh_dperdida());
            pp.setString(i++, entity.getVeh_proveedor());
            pp.setInt(i++, entity.getVeh_id_viaje());
            pp.setString(i++, entity.getVeh_mentrante());
            pp.setString(i++, entity.getVeh_uleido());
            pp.setString(i++, entity.getVeh_uacceso());
            pp.setString(i++, entity.getVeh_indicadores());
            pp.setString(i++, entity.getVeh_dat0());
            pp.setString(i++, entity.getVeh_dat1());
            pp.setString(i++, entity.getVeh_dat2());
            pp.setInt(i++, entity.getVeh_zriesgo());
            pp.setString(i++, entity.getVeh_upsmart());
            pp.setString(i++, entity.getVeh_combtot());
            pp.setString(i++, entity.getVeh_odometro());
            pp.setString(i++, entity.getVeh_descolgada());
            pp.setString(i++, entity.getVeh_zpinteres());

            // Built before execution so that a failing insert is logged with its values already
            // filled in.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            // The log gets lastQuery, which still holds the bound values when the failure happens
            // during execution; if preparing failed, it is still the empty string.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by obj's four key fields first; when no row matches, or the lookup fails,
     * it returns -1 without running the update.
     */
    @Override
    public int edit(Ctg_vehiculos obj) {
        lastQuery = "";
        // find also clears and sets lastQuery, so this call sets its own value again further down.
        Ctg_vehiculos original = find(obj);
        if (original != null) {
            Ctg_vehiculos entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, entity.getVeh_nserie());
                pp.setString(i++, entity.getVeh_grpa());
                pp.setString(i++, entity.getVeh_grpb());
                pp.setString(i++, entity.getVeh_operador());
                pp.setString(i++, entity.getVeh_operacion());
                pp.setString(i++, entity.getVeh_ruta());
                pp.setString(i++, entity.getVeh_controlador());
                pp.setString(i++, entity.getVeh_posicion());
                pp.setDouble(i++, entity.getVeh_latitud());
                pp.setDouble(i++, entity.getVeh_longitud());
                pp.setInt(i++, entity.getVeh_ignicion());
                pp.setInt(i++, entity.getVeh_pseguro());
                pp.setInt(i++, entity.getVeh_visible());
                pp.setString(i++, entity.getVeh_icono());
                pp.setString(i++, entity.getVeh_orientacion());
                pp.setInt(i++, entity.getVeh_alerta());
                pp.setString(i++, entity.getVeh_iorientacion());
                pp.setString(i++, entity.getVeh_imfijado());
                pp.setDouble(i++, entity.getVeh_latd());
                pp.setDouble(i++, entity.getVeh_lond());
                pp.setInt(i++, entity.getVeh_vprom());
                pp.setString(i++, entity.getVeh_fpartida());
                pp.setString(i++, entity.getVeh_hpartida());
                pp.setString(i++, entity.getVeh_pron());
                pp.setString(i++, entity.getVeh_sleyenda());
                pp.setInt(i++, entity.getVeh_radar());
                pp.setInt(i++, entity.getVeh_tolerancia());
                pp.setString(i++, entity.getVeh_tperdida());
                pp.setDouble(i++, entity.getVeh_dperdida());
                pp.setInt(i++, entity.getVeh_id_viaje());
                pp.setString(i++, entity.getVeh_mentrante());
                pp.setString(i++, entity.getVeh_uleido());
                pp.setString(i++, entity.getVeh_uacceso());
                pp.setString(i++, entity.getVeh_indicadores());
                pp.setString(i++, entity.getVeh_dat0());
                pp.setString(i++, entity.getVeh_dat1());
                pp.setString(i++, entity.getVeh_dat2());
                pp.setInt(i++, entity.getVeh_zriesgo());
                pp.setString(i++, entity.getVeh_upsmart());
                pp.setString(i++, entity.getVeh_combtot());
                pp.setString(i++, entity.getVeh_odometro());
                pp.setString(i++, entity.getVeh_descolgada());
                pp.setString(i++, entity.getVeh_zpinteres());
                // The key values go last to fill the four WHERE placeholders of UPDATE.
                pp.setString(i++, entity.getVeh_eco());
                pp.setString(i++, entity.getVeh_uposicion());
                pp.setInt(i++, entity.getVeh_status());
                pp.setString(i++, entity.getVeh_proveedor());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so after any successful run
                // lastQuery is replaced by the shorter statement naming only the columns that
                // differ between the stored row and obj, or by an empty string when none differ.
                // For example, if only veh_ruta changed, lastQuery becomes an UPDATE that sets
                // veh_ruta alone. A count of 0 is returned as is if the row disappeared after the
                // lookup.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, entity);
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
        // Reached when find returned null, either because no row matched or because the lookup
        // failed.
        return -1;
    }

    /**
     * Deletes by the four key fields and returns the number of rows removed: 0 when none match, or
     * -1 on SQLException.
     */
    @Override
    public int remove(Ctg_vehiculos entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getVeh_eco());
            pp.setString(i++, entity.getVeh_uposicion());
            pp.setInt(i++, entity.getVeh_status());
            pp.setString(i++, entity.getVeh_proveedor());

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
     * Returns a new entity built from the matching row, so the argument only carries the key
     * values and is not filled in; returns null when no row matches or on SQLException.
     */
    @Override
    public Ctg_vehiculos find(Ctg_vehiculos entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getVeh_eco());
            pp.setString(i++, entity.getVeh_uposicion());
            pp.setInt(i++, entity.getVeh_status());
            pp.setString(i++, entity.getVeh_proveedor());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is mapped; any further rows with the same key are ignored.
                entity = getEntityFromRS(rs);
            } else {
                return null;
            }
            return entity;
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
     * Runs the join SELECT text produced by jb, optionally followed by criteria, and maps each row
     * through getMapFromRS. A null jb gives an empty list without touching the database, while a
     * failure gives null, so callers can tell an error from an empty result.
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
                // With no bound values the criteria text is appended as is, with no WHERE added,
                // so it must carry any keyword it needs; with values, WHERE is put in front of it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at parameter 1, so they must follow the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    // With no values list the logged text is exactly the SQL that was prepared.
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row needs a fresh iterator because getMapFromRS consumes it while walking
                // the joins; passing index 1 and no current join makes this DAO take the first
                // join in the list as its own.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Uses the same SQL assembly as the join version, but on SELECT * of this table, mapping each
     * row by plain column name; returns an empty list when no rows match and null on SQLException.
     */
    @Override
    public List<Ctg_vehiculos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ctg_vehiculos entity = null;
        List<Ctg_vehiculos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    // Example: criteria text veh_status = ? with one value becomes SELECT * FROM
                    // webmexic_monitor.ctg_vehiculos WHERE veh_status = ?, and that value binds to
                    // parameter 1.
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no filter, so every row of the table is
     * returned.
     */
    @Override
    public List<Ctg_vehiculos> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are added to it as in findBy; returns the
     * first column of the first row, 0 when the query yields no row, and -1 on SQLException.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // COUNT(*) always yields one row, so the 0 fallback only matters for a custom query
            // that returns none.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts the rows of this table that match cb; a null cb counts them all.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Delegates with null criteria, so the result is the full row count of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database's clock; the
     * java.sql.Timestamp returned is a java.util.Date subclass. Returns null when no row comes
     * back or on SQLException, and leaves lastQuery untouched.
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
                Date date = rs.getTimestamp(1);
                return date;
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
     * Reads the current row by unqualified column names, so the cursor must already be on a row
     * (callers call next first) and the SELECT must expose these names. A null ResultSet gives
     * null. getInt and getDouble return 0 for SQL NULL, so a NULL and a stored zero read the same.
     */
    @Override
    public Ctg_vehiculos getEntityFromRS(ResultSet rs) throws SQLException {
        Ctg_vehiculos entity = null;
        if (rs != null) {
            entity = new Ctg_vehiculos();
            entity.setVeh_nserie(rs.getString("veh_nserie"));
            entity.setVeh_eco(rs.getString("veh_eco"));
            entity.setVeh_grpa(rs.getString("veh_grpa"));
            entity.setVeh_grpb(rs.getString("veh_grpb"));
            entity.setVeh_operador(rs.getString("veh_operador"));
            entity.setVeh_operacion(rs.getString("veh_operacion"));
            entity.setVeh_ruta(rs.getString("veh_ruta"));
            entity.setVeh_controlador(rs.getString("veh_controlador"));
            entity.setVeh_uposicion(rs.getString("veh_uposicion"));
            entity.setVeh_posicion(rs.getString("veh_posicion"));
            entity.setVeh_latitud(rs.getDouble("veh_latitud"));
            entity.setVeh_longitud(rs.getDouble("veh_longitud"));
            entity.setVeh_ignicion(rs.getInt("veh_ignicion"));
            entity.setVeh_pseguro(rs.getInt("veh_pseguro"));
            entity.setVeh_visible(rs.getInt("veh_visible"));
            entity.setVeh_icono(rs.getString("veh_icono"));
            entity.setVeh_status(rs.getInt("veh_status"));
            entity.setVeh_orientacion(rs.getString("veh_orientacion"));
            entity.setVeh_alerta(rs.getInt("veh_alerta"));
            entity.setVeh_iorientacion(rs.getString("veh_iorientacion"));
            entity.setVeh_imfijado(rs.getString("veh_imfijado"));
            entity.setVeh_latd(rs.getDouble("veh_latd"));
            entity.setVeh_lond(rs.getDouble("veh_lond"));
            entity.setVeh_vprom(rs.getInt("veh_vprom"));
            entity.setVeh_fpartida(rs.getString("veh_fpartida"));
            entity.setVeh_hpartida(rs.getString("veh_hpartida"));
            entity.setVeh_pron(rs.getString("veh_pron"));
            entity.setVeh_sleyenda(rs.getString("veh_sleyenda"));
            entity.setVeh_radar(rs.getInt("veh_radar"));
            entity.setVeh_tolerancia(rs.getInt("veh_tolerancia"));
            entity.setVeh_tperdida(rs.getString("veh_tperdida"));
            entity.setVeh_dperdida(rs.getDouble("veh_dperdida"));
            entity.setVeh_proveedor(rs.getString("veh_proveedor"));
            entity.setVeh_id_viaje(rs.getInt("veh_id_viaje"));
            entity.setVeh_mentrante(rs.getString("veh_mentrante"));
            entity.setVeh_uleido(rs.getString("veh_uleido"));
            entity.setVeh_uacceso(rs.getString("veh_uacceso"));
            entity.setVeh_indicadores(rs.getString("veh_indicadores"));
            entity.setVeh_dat0(rs.getString("veh_dat0"));
            entity.setVeh_dat1(rs.getString("veh_dat1"));
            entity.setVeh_dat2(rs.getString("veh_dat2"));
            entity.setVeh_zriesgo(rs.getInt("veh_zriesgo"));
            entity.setVeh_upsmart(rs.getString("veh_upsmart"));
            entity.setVeh_combtot(rs.getString("veh_combtot"));
            entity.setVeh_odometro(rs.getString("veh_odometro"));
            entity.setVeh_descolgada(rs.getString("veh_descolgada"));
            entity.setVeh_zpinteres(rs.getString("veh_zpinteres"));
            return entity;
        } else {
            return null;
        }
    }

    /**
     * Maps one joined row. This DAO's columns are read under the label alias plus a dot plus the
     * column name; then the DAO of the next join, resolved from the injector, handles the rest of
     * the chain using the same ResultSet, iterator and advanced index. The map that comes back
     * from the end of the chain gets this entity added under its alias, so entities are added from
     * the last join back to the first. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ctg_vehiculos entity = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further along the chain passes the join it already took from the iterator;
            // a top-level call passes null, and this DAO then claims the next join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            entity = new Ctg_vehiculos();
            // Example: with alias v, the first column is read under the label v.veh_nserie.
            entity.setVeh_nserie(rs.getString(alias + ".veh_nserie"));
            // index is not used to read columns here, only to count them, so the next DAO receives
            // the starting index plus 47, which is 48 when called from findBy.
            index++;
            entity.setVeh_eco(rs.getString(alias + ".veh_eco"));
            index++;
            entity.setVeh_grpa(rs.getString(alias + ".veh_grpa"));
            index++;
            entity.setVeh_grpb(rs.getString(alias + ".veh_grpb"));
            index++;
            entity.setVeh_operador(rs.getString(alias + ".veh_operador"));
            index++;
            entity.setVeh_operacion(rs.getString(alias + ".veh_operacion"));
            index++;
            entity.setVeh_ruta(rs.getString(alias + ".veh_ruta"));
            index++;
            entity.setVeh_controlador(rs.getString(alias + ".veh_controlador"));
            index++;
            entity.setVeh_uposicion(rs.getString(alias + ".veh_uposicion"));
            index++;
            entity.setVeh_posicion(rs.getString(alias + ".veh_posicion"));
            index++;
            entity.setVeh_latitud(rs.getDouble(alias + ".veh_latitud"));
            index++;
            entity.setVeh_longitud(rs.getDouble(alias + ".veh_longitud"));
            index++;
            entity.setVeh_ignicion(rs.getInt(alias + ".veh_ignicion"));
            index++;
            entity.setVeh_pseguro(rs.getInt(alias + ".veh_pseguro"));
            index++;
            entity.setVeh_visible(rs.getInt(alias + ".veh_visible"));
            index++;
            entity.setVeh_icono(rs.getString(alias + ".veh_icono"));
            index++;
            entity.setVeh_status(rs.getInt(alias + ".veh_status"));
            index++;
            entity.setVeh_orientacion(rs.getString(alias + ".veh_orientacion"));
            index++;
            entity.setVeh_alerta(rs.getInt(alias + ".veh_alerta"));
            index++;
            entity.setVeh_iorientacion(rs.getString(alias + ".veh_iorientacion"));
            index++;
            entity.setVeh_imfijado(rs.getString(alias + ".veh_imfijado"));
            index++;
            entity.setVeh_latd(rs.getDouble(alias + ".veh_latd"));
            index++;
            entity.setVeh_lond(rs.getDouble(alias + ".veh_lond"));
            index++;
            entity.setVeh_vprom(rs.getInt(alias + ".veh_vprom"));
            index++;
            entity.setVeh_fpartida(rs.getString(alias + ".veh_fpartida"));
            index++;
            entity.setVeh_hpartida(rs.getString(alias + ".veh_hpartida"));
            index++;
            entity.setVeh_pron(rs.getString(alias + ".veh_pron"));
            index++;
            entity.setVeh_sleyenda(rs.getString(alias + ".veh_sleyenda"));
            index++;
            entity.setVeh_radar(rs.getInt(alias + ".veh_radar"));
            index++;
            entity.setVeh_tolerancia(rs.getInt(alias + ".veh_tolerancia"));
            index++;
            entity.setVeh_tperdida(rs.getString(alias + ".veh_tperdida"));
            index++;
            entity.setVeh_dperdida(rs.getDouble(alias + ".veh_dperdida"));
            index++;
            entity.setVeh_proveedor(rs.getString(alias + ".veh_proveedor"));
            index++;
            entity.setVeh_id_viaje(rs.getInt(alias + ".veh_id_viaje"));
            index++;
            entity.setVeh_mentrante(rs.getString(alias + ".veh_mentrante"));
            index++;
            entity.setVeh_uleido(rs.getString(alias + ".veh_uleido"));
            index++;
            entity.setVeh_uacceso(rs.getString(alias + ".veh_uacceso"));
            index++;
            entity.setVeh_indicadores(rs.getString(alias + ".veh_indicadores"));
            index++;
            entity.setVeh_dat0(rs.getString(alias + ".veh_dat0"));
            index++;
            entity.setVeh_dat1(rs.getString(alias + ".veh_dat1"));
            index++;
            entity.setVeh_dat2(rs.getString(alias + ".veh_dat2"));
            index++;
            entity.setVeh_zriesgo(rs.getInt(alias + ".veh_zriesgo"));
            index++;
            entity.setVeh_upsmart(rs.getString(alias + ".veh_upsmart"));
            index++;
            entity.setVeh_combtot(rs.getString(alias + ".veh_combtot"));
            index++;
            entity.setVeh_odometro(rs.getString(alias + ".veh_odometro"));
            index++;
            entity.setVeh_descolgada(rs.getString(alias + ".veh_descolgada"));
            index++;
            entity.setVeh_zpinteres(rs.getString(alias + ".veh_zpinteres"));
            index++;
            // Only one more join is taken here; any joins after it are left on the iterator for
            // that DAO to take.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The join names a DAO class, and the injector builds an instance of it with
                    // its own dependencies.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the mapping of the whole row; when called
                    // from the join findBy, that method logs the error and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last join in the chain: the map starts empty and collects the entities as the
                // calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, entity);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the columns whose values differ between before and after,
     * followed by the key WHERE clause filled with after's key values; returns an empty string
     * when no column differs. edit only stores this text in lastQuery and never executes it. For
     * example, if only veh_ruta and veh_alerta differ, lista holds those two values plus the four
     * key values, and the text sets two columns.
     */
    private String getShortUpdate(Ctg_vehiculos before, Ctg_vehiculos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE webmexic_monitor.ctg_vehiculos SET ";
        // Each check appends "column = ?, " and adds the new value at the same position in lista,
        // so the placeholders and values stay aligned for the inlining at the end.
        if (!before.getVeh_nserie().equals(after.getVeh_nserie())) {
            temp += "veh_nserie = ?, ";
            lista.add(after.getVeh_nserie());
        }

        if (!before.getVeh_eco().equals(after.getVeh_eco())) {
            temp += "veh_eco = ?, ";
            lista.add(after.getVeh_eco());
        }

        if (!before.getVeh_grpa().equals(after.getVeh_grpa())) {
            temp += "veh_grpa = ?, ";
            lista.add(after.getVeh_grpa());
        }

        if (!before.getVeh_grpb().equals(after.getVeh_grpb())) {
            temp += "veh_grpb = ?, ";
            lista.add(after.getVeh_grpb());
        }

        if (!before.getVeh_operador().equals(after.getVeh_operador())) {
            temp += "veh_operador = ?, ";
            lista.add(after.getVeh_operador());
        }

        if (!before.getVeh_operacion().equals(after.getVeh_operacion())) {
            temp += "veh_operacion = ?, ";
            lista.add(after.getVeh_operacion());
        }

        if (!before.getVeh_ruta().equals(after.getVeh_ruta())) {
            temp += "veh_ruta = ?, ";
            lista.add(after.getVeh_ruta());
        }

        if (!before.getVeh_controlador().equals(after.getVeh_controlador())) {
            temp += "veh_controlador = ?, ";
            lista.add(after.getVeh_controlador());
        }

        if (!before.getVeh_uposicion().equals(after.getVeh_uposicion())) {
            temp += "veh_uposicion = ?, ";
            lista.add(after.getVeh_uposicion());
        }

        if (!before.getVeh_posicion().equals(after.getVeh_posicion())) {
            temp += "veh_posicion = ?, ";
            lista.add(after.getVeh_posicion());
        }

        // Doubles are compared exactly, so any difference, even in the last bit, counts as a
        // change.
        if (before.getVeh_latitud() != after.getVeh_latitud()) {
            temp += "veh_latitud = ?, ";
            lista.add(after.getVeh_latitud());
        }

        if (before.getVeh_longitud() != after.getVeh_longitud()) {
            temp += "veh_longitud = ?, ";
            lista.add(after.getVeh_longitud());
        }

        if (before.getVeh_ignicion() != after.getVeh_ignicion()) {
            temp += "veh_ignicion = ?, ";
            lista.add(after.getVeh_ignicion());
        }

        if (before.getVeh_pseguro() != after.getVeh_pseguro()) {
            temp += "veh_pseguro = ?, ";
            lista.add(after.getVeh_pseguro());
        }

        if (before.getVeh_visible() != after.getVeh_visible()) {
            temp += "veh_visible = ?, ";
            lista.add(after.getVeh_visible());
        }

        if (!before.getVeh_icono().equals(after.getVeh_icono())) {
            temp += "veh_icono = ?, ";
            lista.add(after.getVeh_icono());
        }

        if (before.getVeh_status() != after.getVeh_status()) {
            temp += "veh_status = ?, ";
            lista.add(after.getVeh_status());
        }

        if (!before.getVeh_orientacion().equals(after.getVeh_orientacion())) {
            temp += "veh_orientacion = ?, ";
            lista.add(after.getVeh_orientacion());
        }

        if (before.getVeh_alerta() != after.getVeh_alerta()) {
            temp += "veh_alerta = ?, ";
            lista.add(after.getVeh_alerta());
        }

        if (!before.getVeh_iorientacion().equals(after.getVeh_iorientacion())) {
            temp += "veh_iorientacion = ?, ";
            lista.add(after.getVeh_iorientacion());
        }

        if (!before.getVeh_imfijado().equals(after.getVeh_imfijado())) {
            temp += "veh_imfijado = ?, ";
            lista.add(after.getVeh_imfijado());
        }

        if (before.getVeh_latd() != after.getVeh_latd()) {
            temp += "veh_latd = ?, ";
            lista.add(after.getVeh_latd());
        }

        if (before.getVeh_lond() != after.getVeh_lond()) {
            temp += "veh_lond = ?, ";
            lista.add(after.getVeh_lond());
        }

        if (before.getVeh_vprom() != after.getVeh_vprom()) {
            temp += "veh_vprom = ?, ";
            lista.add(after.getVeh_vprom());
        }

        if (!before.getVeh_fpartida().equals(after.getVeh_fpartida())) {
            temp += "veh_fpartida = ?, ";
            lista.add(after.getVeh_fpartida());
        }

        if (!before.getVeh_hpartida().equals(after.getVeh_hpartida())) {
            temp += "veh_hpartida = ?, ";
            lista.add(after.getVeh_hpartida());
        }

        if (!before.getVeh_pron().equals(after.getVeh_pron())) {
            temp += "veh_pron = ?, ";
            lista.add(after.getVeh_pron());
        }

        if (!before.getVeh_sleyenda().equals(after.getVeh_sleyenda())) {
            temp += "veh_sleyenda = ?, ";
            lista.add(after.getVeh_sleyenda());
        }

        if (before.getVeh_radar() != after.getVeh_radar()) {
            temp += "veh_radar = ?, ";
            lista.add(after.getVeh_radar());
        }

        if (before.getVeh_tolerancia() != after.getVeh_tolerancia()) {
            temp += "veh_tolerancia = ?, ";
            lista.add(after.getVeh_tolerancia());
        }

        if (!before.getVeh_tperdida().equals(after.getVeh_tperdida())) {
            temp += "veh_tperdida = ?, ";
            lista.add(after.getVeh_tperdida());
        }

        if (before.getVeh_dperdida() != after.getVeh_dperdida()) {
            temp += "veh_dperdida = ?, ";
            lista.add(after.getVeh_dperdida());
        }

        if (!before.getVeh_proveedor().equals(after.getVeh_proveedor())) {
            temp += "veh_proveedor = ?, ";
            lista.add(after.getVeh_proveedor());
        }

        if (before.getVeh_id_viaje() != after.getVeh_id_viaje()) {
            temp += "veh_id_viaje = ?, ";
            lista.add(after.getVeh_id_viaje());
        }

        if (!before.getVeh_mentrante().equals(after.getVeh_mentrante())) {
            temp += "veh_mentrante = ?, ";
            lista.add(after.getVeh_mentrante());
        }

        if (!before.getVeh_uleido().equals(after.getVeh_uleido())) {
            temp += "veh_uleido = ?, ";
            lista.add(after.getVeh_uleido());
        }

        if (!before.getVeh_uacceso().equals(after.getVeh_uacceso())) {
            temp += "veh_uacceso = ?, ";
            lista.add(after.getVeh_uacceso());
        }

        if (!before.getVeh_indicadores().equals(after.getVeh_indicadores())) {
            temp += "veh_indicadores = ?, ";
            lista.add(after.getVeh_indicadores());
        }

        if (!before.getVeh_dat0().equals(after.getVeh_dat0())) {
            temp += "veh_dat0 = ?, ";
            lista.add(after.getVeh_dat0());
        }

        if (!before.getVeh_dat1().equals(after.getVeh_dat1())) {
            temp += "veh_dat1 = ?, ";
            lista.add(after.getVeh_dat1());
        }

        if (!before.getVeh_dat2().equals(after.getVeh_dat2())) {
            temp += "veh_dat2 = ?, ";
            lista.add(after.getVeh_dat2());
        }

        if (before.getVeh_zriesgo() != after.getVeh_zriesgo()) {
            temp += "veh_zriesgo = ?, ";
            lista.add(after.getVeh_zriesgo());
        }

        if (!before.getVeh_upsmart().equals(after.getVeh_upsmart())) {
            temp += "veh_upsmart = ?, ";
            lista.add(after.getVeh_upsmart());
        }

        if (!before.getVeh_combtot().equals(after.getVeh_combtot())) {
            temp += "veh_combtot = ?, ";
            lista.add(after.getVeh_combtot());
        }

        if (!before.getVeh_odometro().equals(after.getVeh_odometro())) {
            temp += "veh_odometro = ?, ";
            lista.add(after.getVeh_odometro());
        }

        if (!before.getVeh_descolgada().equals(after.getVeh_descolgada())) {
            temp += "veh_descolgada = ?, ";
            lista.add(after.getVeh_descolgada());
        }

        if (!before.getVeh_zpinteres().equals(after.getVeh_zpinteres())) {
            temp += "veh_zpinteres = ?, ";
            lista.add(after.getVeh_zpinteres());
        }

        // Any change leaves text after SET; the last two characters, a trailing comma and space,
        // are cut off before WHERE is added.
        if (!temp.equals("UPDATE webmexic_monitor.ctg_vehiculos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE veh_eco = ? AND veh_uposicion = ? AND veh_status = ? AND veh_proveedor = ?";
            lista.add(after.getVeh_eco());
            lista.add(after.getVeh_uposicion());
            lista.add(after.getVeh_status());
            lista.add(after.getVeh_proveedor());

            // Puts the collected values into the placeholders in order, giving readable text
            // rather than a statement to prepare.
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
            return temp;
        }
        return "";
    }

}
