/*
 * Maps rows of the camiones.bitacora table to Bitacora objects and back, with JDBC. Each public
 * method opens its own connection from persistencia for the configured server, binds parameters,
 * runs one statement and closes the result set, statement and connection in a finally block. The
 * only state shared between calls is lastQuery, which each method except getCurrentDate resets and
 * then fills with a text form of the statement it ran, so that callers and the error log can see
 * it. On an SQLException the methods log and return -1 or null instead of throwing. edit calls
 * find first to load the stored row, and then logs only the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacora;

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

/**
 * Each row is keyed by the pair idunidad plus idtipounidad, and every keyed statement here binds
 * both, in that order.
 */
public class BitacoraDao implements GenericDao<syveto.model.camiones.Bitacora>{
    /**
     * Supplies a new connection for each call through connect(server); this class never keeps a
     * connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name Server13 and passed unchanged to every
     * persistencia.connect call.
     */
    protected String server;
    /**
     * Holds the statement text of the most recent call on this instance only, and is overwritten
     * by the next call; it is "" after a call that failed before any text was built.
     */
    protected String lastQuery = "";
    /**
     * Default count query used by getCount(cb) and getCount(); criteria text may be appended to
     * it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacora";
    /**
     * Base select for findBy(cb) and findAll; criteria, with or without a WHERE, are appended to
     * its end.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacora";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacora "
                                                + "WHERE idunidad = ? "
                                                + "AND idtipounidad = ? ";
    /**
     * With no column list, the VALUES are matched to the table's own column order, so the 27
     * placeholders must follow that order exactly, as the 27 binds in create do.
     */
    private static final String INSERT = "INSERT INTO camiones.bitacora VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the two-column key; if no row matches, executeUpdate reports 0 and nothing fails.
     */
    private static final String DELETE = "DELETE FROM camiones.bitacora "
                                                + "WHERE idunidad = ? "
                                                + "AND idtipounidad = ? ";
    /**
     * The key columns are not in the SET list, so edit cannot change a row's key: binds 1 to 25
     * are the SET values and binds 26 and 27 are idunidad and idtipounidad.
     */
    private static final String UPDATE = "UPDATE camiones.bitacora "
                                            +"SET idoperador = ?, "
                                            +"idremolque = ?, "
                                            +"estatusunidad = ?, "
                                            +"idviaje = ?, "
                                            +"idoficinaviaje = ?, "
                                            +"estatusviaje = ?, "
                                            +"idliquidacion = ?, "
                                            +"fechaliquidacion = ?, "
                                            +"gastosviaje = ?, "
                                            +"faltantedepositos = ?, "
                                            +"depositosincompletos = ?, "
                                            +"incidenciasbaja = ?, "
                                            +"incidenciasmedia = ?, "
                                            +"incidenciaalta = ?, "
                                            +"mensajeespecial = ?, "
                                            +"liquidando = ?, "
                                            +"viaticos = ?, "
                                            +"excedente = ?, "
                                            +"casetas = ?, "
                                            +"creditod = ?, "
                                            +"creditoe = ?, "
                                            +"gastosextras = ?, "
                                            +"gdieselporofidest = ?, "
                                            +"casetasporofidest = ?, "
                                            +"excedentediesel = ? "
                                            +"WHERE idunidad = ? "
                                            +"AND idtipounidad = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the string bound under the name
     * Server13.
     */
    @Inject
    public BitacoraDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text stored by the most recent call on this instance; after edit it holds the
     * shorter diff statement, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Bitacora o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        // The connection is opened before the try, so connect is outside the SQLException handling
        // below, but the finally still closes the connection.
        java.sql.Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getEstatusunidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatusviaje());
            pp.setInt(i++, o.getIdliquidacion());
            // The java.util.Date held in the model is turned into a java.sql.Date by its
            // millisecond value, which drops the time of day in the SQL DATE column; a null date
            // binds as null.
            pp.setDate(i++, o.getFechaliquidacion() != null ? new java.sql.Date(o.getFechaliquidacion().getTime()) : null);
            pp.setDouble(i++, o.getGastosviaje());
            pp.setDouble(i++, o.getFaltantedepositos());
            pp.setDouble(i++, o.getDepositosincompletos());
            pp.setInt(i++, o.getIncidenciasbaja());
            pp.setInt(i++, o.getIncidenciasmedia());
            pp.setInt(i++, o.getIncidenciaalta());
            pp.setString(i++, o.getMensajeespecial());
            pp.setInt(i++, o.getLiquidando());
            pp.setDouble(i++, o.getViaticos());
            pp.setDouble(i++, o.getExcedente());
            pp.setDouble(i++, o.getCasetas());
            pp.setDouble(i++, o.getCreditod());
            pp.setDouble(i++, o.getCreditoe());
            pp.setDouble(i++, o.getGastosextras());
            pp.setDouble(i++, o.getGdieselporofidest());
            pp.setDouble(i++, o.getCasetasporofidest());
            pp.setDouble(i++, o.getExcedentediesel());

            // lastQuery is set before executing, so if the insert fails the log shows the full
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of rows inserted, normally 1, and not a generated
            // key; the value is widened to long for the interface.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed, since a successful insert never reports a
            // negative count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row only if find can load it first: a missing row, or a failed lookup that find
     * turns into null, ends at the -1 below without running an UPDATE.
     */
    @Override
    public int edit(Bitacora obj) {
        lastQuery = "";
        // find also overwrites lastQuery, so the text left after a failed lookup is the SELECT,
        // not an UPDATE.
        Bitacora original = find(obj);
        if (original != null) {
            Bitacora o = obj;
            java.sql.PreparedStatement ps = null;
            java.sql.ResultSet rs = null;
            java.sql.Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdremolque());
                pp.setInt(i++, o.getEstatusunidad());
                pp.setInt(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatusviaje());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setDate(i++, o.getFechaliquidacion() != null ? new java.sql.Date(o.getFechaliquidacion().getTime()) : null);
                pp.setDouble(i++, o.getGastosviaje());
                pp.setDouble(i++, o.getFaltantedepositos());
                pp.setDouble(i++, o.getDepositosincompletos());
                pp.setInt(i++, o.getIncidenciasbaja());
                pp.setInt(i++, o.getIncidenciasmedia());
                pp.setInt(i++, o.getIncidenciaalta());
                pp.setString(i++, o.getMensajeespecial());
                pp.setInt(i++, o.getLiquidando());
                pp.setDouble(i++, o.getViaticos());
                pp.setDouble(i++, o.getExcedente());
                pp.setDouble(i++, o.getCasetas());
                pp.setDouble(i++, o.getCreditod());
                pp.setDouble(i++, o.getCreditoe());
                pp.setDouble(i++, o.getGastosextras());
                pp.setDouble(i++, o.getGdieselporofidest());
                pp.setDouble(i++, o.getCasetasporofidest());
                pp.setDouble(i++, o.getExcedentediesel());
                // The key goes last to match the WHERE of UPDATE; its values come from obj, so the
                // row that is updated is the one loaded as original.
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                // The full UPDATE is stored first so that a failure in executeUpdate logs every
                // bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update succeeds, lastQuery is replaced by the diff between original
                // and obj; if no column differed, getShortUpdate returns "" and lastQuery ends up
                // empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when no stored row matched the key of obj.
        return -1;
    }

    /**
     * Deletes by the key of o only; the other fields of o are ignored. Returns the count of rows
     * deleted, 0 when none matched, or -1 on an SQLException.
     */
    @Override
    public int remove(Bitacora o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the key of o and returns a new Bitacora built from it; the o passed in
     * is not filled in. Returns null both when no row matches and when the query fails, so callers
     * cannot tell the two apart.
     */
    @Override
    public Bitacora find(Bitacora o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // next() must move to the first row before getEntityFromRS reads it; only that first
            // row is used.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the select built by jb and turns each row into a ModelMap that holds one model for each
     * join, keyed by alias. A null jb returns an empty list without opening a connection, while a
     * failure returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try {
            // When cb holds bound values the criteria are placed after WHERE; when it has none,
            // the criteria text is appended as it is, so any keyword it needs must come from the
            // criteria itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            // Values are bound by position starting at 1, so their order in the values list must
            // match the placeholders in getPreparedCriteria.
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
                // A new iterator over the join list is passed for each row, because getMapFromRS
                // consumes one join for every level it maps.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join version, but over FIND_BY_BASE, with each row mapped by
     * plain column names through getEntityFromRS. Returns an empty list when nothing matches and
     * null on an SQLException.
     */
    @Override
    public List<Bitacora> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora o = null;
        List<Bitacora> list = new ArrayList<>();
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

            // Rows are added in the order the database returns them; getEntityFromRS returns null
            // only for a null result set, so in practice every row becomes an element.
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With a null criteria object, findBy runs FIND_BY_BASE with no filter and no bound values.
     */
    @Override
    public List<Bitacora> findAll() {
        return findBy(null);
    }

    /**
     * Runs any caller-supplied count query with the same criteria rules as findBy and reads the
     * first column of the first row. An empty result gives 0, and an SQLException gives -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        int rows = 0;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            // query is used as given, so it must already be a complete statement whose first
            // column is the count.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // A count query returns one row, but if none comes back, rows keeps its starting value
            // of 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of camiones.bitacora that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Overload resolution picks getCount(CriteriaBuilder), so this ends in GET_COUNT with no
     * filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock, so the time comes from the server and not from this
     * JVM. Leaves lastQuery untouched and returns null on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, its superclass, so the time of day is
            // kept.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by unqualified column names, so the caller must already have
     * called next(). A null result set gives null; SQL NULL in a numeric column reads as 0 under
     * JDBC, and in a text or date column as null.
     */
    @Override
    public Bitacora getEntityFromRS(java.sql.ResultSet rs) throws SQLException {
         Bitacora o = null;
		if (rs != null) {
			o = new Bitacora ();
                        o.setIdunidad(rs.getInt("idunidad"));
                        o.setIdtipounidad(rs.getInt("idtipounidad"));
                        o.setIdoperador(rs.getInt("idoperador"));
                        o.setIdremolque(rs.getInt("idremolque"));
                        o.setEstatusunidad(rs.getInt("estatusunidad"));
                        o.setIdviaje(rs.getInt("idviaje"));
                        o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
                        o.setEstatusviaje(rs.getInt("estatusviaje"));
                        o.setIdliquidacion(rs.getInt("idliquidacion"));
                        // getDate returns a java.sql.Date, which the model stores as its date
                        // value.
                        o.setFechaliquidacion(rs.getDate("fechaliquidacion"));
                        o.setGastosviaje(rs.getDouble("gastosviaje"));
                        o.setFaltantedepositos(rs.getDouble("faltantedepositos"));
                        o.setDepositosincompletos(rs.getDouble("depositosincompletos"));
                        o.setIncidenciasbaja(rs.getInt("incidenciasbaja"));
                        o.setIncidenciasmedia(rs.getInt("incidenciasmedia"));
                        o.setIncidenciaalta(rs.getInt("incidenciaalta"));
                        o.setMensajeespecial(rs.getString("mensajeespecial"));
                        o.setLiquidando(rs.getInt("liquidando"));
                        o.setViaticos(rs.getDouble("viaticos"));
                        o.setExcedente(rs.getDouble("excedente"));
                        o.setCasetas(rs.getDouble("casetas"));
                        o.setCreditod(rs.getDouble("creditod"));
                        o.setCreditoe(rs.getDouble("creditoe"));
                        o.setGastosextras(rs.getDouble("gastosextras"));
                        o.setGdieselporofidest(rs.getDouble("gdieselporofidest"));
                        o.setCasetasporofidest(rs.getDouble("casetasporofidest"));
                        o.setExcedentediesel(rs.getDouble("excedentediesel"));
		}
		return o;
    }

    /**
     * Builds one model from the current row using alias-qualified column labels, then recurses
     * through the remaining joins so that each DAO adds its own model to a single ModelMap. index
     * is advanced once for each column read, so from 1 it leaves at 28 after the 27 columns here,
     * and that value is passed to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora o = null;
		if (rs != null && join != null) {
                    String alias = null;
                    // When called recursively, actual is the join the previous DAO already took
                    // from the iterator, so its alias is used and the iterator is not advanced
                    // again here.
                    if (actual != null) {
                        alias = actual.getAlias();
                    }
                    else if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
			// Every column label is alias plus a dot plus the column name, so the select built by
			// JoinBuilder must expose its columns under those labels.
			o = new Bitacora ();
                        o.setIdunidad(rs.getInt(alias + ".idunidad"));
                        index++;
                        o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
                        index++;
                        o.setIdoperador(rs.getInt(alias + ".idoperador"));
                        index++;
                        o.setIdremolque(rs.getInt(alias + ".idremolque"));
                        index++;
                        o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
                        index++;
                        o.setIdviaje(rs.getInt(alias + ".idviaje"));
                        index++;
                        o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
                        index++;
                        o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
                        index++;
                        o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
                        index++;
                        o.setFechaliquidacion(rs.getDate(alias + ".fechaliquidacion"));
                        index++;
                        o.setGastosviaje(rs.getDouble(alias + ".gastosviaje"));
                        index++;
                        o.setFaltantedepositos(rs.getDouble(alias + ".faltantedepositos"));
                        index++;
                        o.setDepositosincompletos(rs.getDouble(alias + ".depositosincompletos"));
                        index++;
                        o.setIncidenciasbaja(rs.getInt(alias + ".incidenciasbaja"));
                        index++;
                        o.setIncidenciasmedia(rs.getInt(alias + ".incidenciasmedia"));
                        index++;
                        o.setIncidenciaalta(rs.getInt(alias + ".incidenciaalta"));
                        index++;
                        o.setMensajeespecial(rs.getString(alias + ".mensajeespecial"));
                        index++;
                        o.setLiquidando(rs.getInt(alias + ".liquidando"));
                        index++;
                        o.setViaticos(rs.getDouble(alias + ".viaticos"));
                        index++;
                        o.setExcedente(rs.getDouble(alias + ".excedente"));
                        index++;
                        o.setCasetas(rs.getDouble(alias + ".casetas"));
                        index++;
                        o.setCreditod(rs.getDouble(alias + ".creditod"));
                        index++;
                        o.setCreditoe(rs.getDouble(alias + ".creditoe"));
                        index++;
                        o.setGastosextras(rs.getDouble(alias + ".gastosextras"));
                        index++;
                        o.setGdieselporofidest(rs.getDouble(alias + ".gdieselporofidest"));
                        index++;
                        o.setCasetasporofidest(rs.getDouble(alias + ".casetasporofidest"));
                        index++;
                        o.setExcedentediesel(rs.getDouble(alias + ".excedentediesel"));
                        index++;

                        // If more joins remain, the next one decides which DAO maps the following
                        // model, and that DAO returns the map to which this model is then added.
                        if (join.hasNext()) {
                            Join j = join.next();
                            if (j.getDao() == null) {
                                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                            }
                            // The DAO class named by the join is obtained from the shared
                            // injector, so it must be a GenericDao that the injector can build.
                            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                            // The same result set and iterator are passed on, so the deeper DAO
                            // reads the same row and consumes any further joins.
                            mc = dao.getMapFromRS(rs,index, join,j);
                        }
                        else {
                            // The last join in the chain creates the map, and each level then adds
                            // its model on the way back out.
                            mc = new ModelMap(new HashMap<String,Object>());
                        }
                        // Each model is stored under its own alias, so two joins with the same
                        // alias would write to the same key.
                        mc.addModel(alias, o);
		}
		return mc;
    }

    /**
     * Builds an UPDATE text holding only the columns whose values differ between before and after,
     * for logging after edit; it is never executed. Returns "" when nothing differs. Example: if
     * only viaticos changed from 10.0 to 12.5, the text becomes "UPDATE camiones.bitacora SET
     * viaticos = ?" plus the key WHERE, with the parameters 12.5, idunidad and idtipounidad.
     */
    private String getShortUpdate(Bitacora before, Bitacora after) throws SQLException {
        java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE camiones.bitacora SET ";
        // Primitive columns are compared with != and each change appends "col = ?, " and its new
        // value, so the parameter order follows the order of the column checks.
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getEstatusunidad() != after.getEstatusunidad()) {
            temp += "estatusunidad = ?, ";
            lista.add(after.getEstatusunidad());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        // Strings are compared with Objects.equals so that a null on either side still counts as a
        // change without throwing.
        if (!java.util.Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getEstatusviaje() != after.getEstatusviaje()) {
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        // First case: a stored date that is not equal to the new one, which includes a new null,
        // marks the column as changed.
        if (before.getFechaliquidacion() != null && !before.getFechaliquidacion().equals(after.getFechaliquidacion())) {
            temp += "fechaliquidacion = ?, ";
            lista.add(after.getFechaliquidacion());
        }
        else if (before.getFechaliquidacion() != after.getFechaliquidacion() 
                && (before.getFechaliquidacion() == null 
                || after.getFechaliquidacion()== null)) {
            // Remaining case: the stored date is null and the new one is not; when both are null
            // the references are equal and nothing is added.
            temp += "fechaliquidacion = ?, ";
            lista.add(after.getFechaliquidacion());
        }
        if (before.getGastosviaje() != after.getGastosviaje()) {
            temp += "gastosviaje = ?, ";
            lista.add(after.getGastosviaje());
        }
        if (before.getFaltantedepositos() != after.getFaltantedepositos()) {
            temp += "faltantedepositos = ?, ";
            lista.add(after.getFaltantedepositos());
        }
        if (before.getDepositosincompletos() != after.getDepositosincompletos()) {
            temp += "depositosincompletos = ?, ";
            lista.add(after.getDepositosincompletos());
        }
        if (before.getIncidenciasbaja() != after.getIncidenciasbaja()) {
            temp += "incidenciasbaja = ?, ";
            lista.add(after.getIncidenciasbaja());
        }
        if (before.getIncidenciasmedia() != after.getIncidenciasmedia()) {
            temp += "incidenciasmedia = ?, ";
            lista.add(after.getIncidenciasmedia());
        }
        if (before.getIncidenciaalta() != after.getIncidenciaalta()) {
            temp += "incidenciaalta = ?, ";
            lista.add(after.getIncidenciaalta());
        }
        if (!java.util.Objects.equals(before.getMensajeespecial(), after.getMensajeespecial())) {
            temp += "mensajeespecial = ?, ";
            lista.add(after.getMensajeespecial());
        }
        if (before.getLiquidando() != after.getLiquidando()) {
            temp += "liquidando = ?, ";
            lista.add(after.getLiquidando());
        }
        if (before.getViaticos() != after.getViaticos()) {
            temp += "viaticos = ?, ";
            lista.add(after.getViaticos());
        }
        if (before.getExcedente() != after.getExcedente()) {
            temp += "excedente = ?, ";
            lista.add(after.getExcedente());
        }
        if (before.getCasetas() != after.getCasetas()) {
            temp += "casetas = ?, ";
            lista.add(after.getCasetas());
        }
        if (before.getCreditod() != after.getCreditod()) {
            temp += "creditod = ?, ";
            lista.add(after.getCreditod());
        }
        if (before.getCreditoe() != after.getCreditoe()) {
            temp += "creditoe = ?, ";
            lista.add(after.getCreditoe());
        }
        if (before.getGastosextras() != after.getGastosextras()) {
            temp += "gastosextras = ?, ";
            lista.add(after.getGastosextras());
        }
        if (before.getGdieselporofidest() != after.getGdieselporofidest()) {
            temp += "gdieselporofidest = ?, ";
            lista.add(after.getGdieselporofidest());
        }
        if (before.getCasetasporofidest() != after.getCasetasporofidest()) {
            temp += "casetasporofidest = ?, ";
            lista.add(after.getCasetasporofidest());
        }
        if (before.getExcedentediesel() != after.getExcedentediesel()) {
            temp += "excedentediesel = ?, ";
            lista.add(after.getExcedentediesel());
        }
        // Comparing with the untouched prefix shows whether any column was appended.
        if (!temp.equals("UPDATE camiones.bitacora SET ")) {
            // Drops the trailing ", " left by the last column that was appended before the WHERE
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit leaves lastQuery empty even though the UPDATE ran.
        return "";
    }
}
