/*
 * Reads and writes rows of the camiones.bitacorahistory table and computes per-trip durations from
 * them. A row is identified by the four columns idunidad, idtipounidad, fechamod and horamod.
 * Every database method opens its own connection through persistencia.connect(server), runs one
 * statement, and closes the statement, result set and connection in a finally block, so no
 * connection outlives a call. SQL errors are logged and turned into sentinel results such as -1 or
 * null rather than thrown. The CRUD and finder methods store a rendered copy of their statement in
 * lastQuery, so getLastQuery only describes the most recent of those calls on this instance.
 * getEntityFromRS maps plain rows, while getMapFromRS maps the aliased columns of a join and hands
 * the remaining joins to other DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacorahistory;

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
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for Bitacorahistory; the key used by find, edit and remove is the two unit
 * ids plus the modification date and time.
 */
public class BitacorahistoryDao implements GenericDao<Bitacorahistory> {
    //<editor-fold defaultstate="collapsed" desc="Variables">
    protected Persistencia persistencia;
    /**
     * Name of the connection target passed to persistencia.connect on every call; it is injected
     * under the name Server13.
     */
    protected String server;
    /**
     * Text of the last statement rendered with its parameters, or empty. Most methods reset it at
     * the start, so after a failure it holds whatever had been rendered before the error.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text from a CriteriaBuilder is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacorahistory";
    /**
     * Base SELECT for findBy(cb) and findAll; criteria are appended the same way as for counts.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacorahistory";
    /**
     * Looks up a row by its four key columns, which find binds in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacorahistory WHERE idunidad = ? AND idtipounidad = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Positional insert with no column list, so create must bind its 30 values in the table's
     * exact column order.
     */
    private static final String INSERT = "INSERT INTO camiones.bitacorahistory VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same four key columns as FIND_BY_ID.
     */
    private static final String DELETE = "DELETE FROM camiones.bitacorahistory WHERE idunidad = ? AND idtipounidad = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Rewrites the 26 non-key columns; the four key columns appear only in WHERE, so edit can
     * never change a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.bitacorahistory SET idoperador = ?, idremolque = ?, estatusunidad = ?, idviaje = ?, idoficinaviaje = ?, estatusviaje = ?, idliquidacion = ?, fechaliquidacion = ?, gastosviaje = ?, faltantedepositos = ?, depositosincompletos = ?, incidenciasbaja = ?, incidenciasmedia = ?, incidenciaalta = ?, mensajeespecial = ?, liquidando = ?, idoficina = ?, viaticos = ?, excedente = ?, casetas = ?, creditod = ?, creditoe = ?, gastosextras = ?, gdieselporofidest = ?, casetasporofidest = ?, excedentediesel = ? WHERE idunidad = ? AND idtipounidad = ? AND fechamod = ? AND horamod = ?";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Constructors">
    @Inject
    public BitacorahistoryDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    //</editor-fold>

    public String getLastQuery() {
        return lastQuery;
    }

    //<editor-fold defaultstate="collapsed" desc="Metodos CRUD">
    @Override
    public long create(Bitacorahistory o) {
        // Inserts o as a new row. It returns the row count from executeUpdate (1 for one inserted
        // row), not a generated key, or -1 when an SQLException occurs.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is obtained outside the try, so anything thrown by connect is not caught
        // or logged here and reaches the caller.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Binding order mirrors the table column order; fechamod and horamod sit at positions
            // 19 and 20, between liquidando and idoficina, so adding a column means shifting every
            // bind after it.
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getEstatusunidad());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatusviaje());
            pp.setInt(i++, o.getIdliquidacion());
            // A java.util.Date is converted to java.sql.Date (and below to java.sql.Time) by
            // copying its millisecond timestamp; a null date is passed on as null rather than
            // dereferenced.
            pp.setDate(i++, (o.getFechaliquidacion() != null) ? new Date(o.getFechaliquidacion().getTime()) : null);
            pp.setDouble(i++, o.getGastosviaje());
            pp.setDouble(i++, o.getFaltantedepositos());
            pp.setDouble(i++, o.getDepositosincompletos());
            pp.setInt(i++, o.getIncidenciasbaja());
            pp.setInt(i++, o.getIncidenciasmedia());
            pp.setInt(i++, o.getIncidenciaalta());
            pp.setString(i++, o.getMensajeespecial());
            pp.setInt(i++, o.getLiquidando());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getViaticos());
            pp.setDouble(i++, o.getExcedente());
            pp.setDouble(i++, o.getCasetas());
            pp.setDouble(i++, o.getCreditod());
            pp.setDouble(i++, o.getCreditoe());
            pp.setDouble(i++, o.getGastosextras());
            pp.setDouble(i++, o.getGdieselporofidest());
            pp.setDouble(i++, o.getCasetasporofidest());
            pp.setDouble(i++, o.getExcedentediesel());

            // The rendered text is stored before executing, so when executeUpdate fails the logged
            // query shows exactly what was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Updates the row whose key matches obj, but only after find confirms the row exists. If no
     * row matches, or find fails, it returns -1 without issuing the UPDATE. Otherwise it returns
     * the executeUpdate count and replaces lastQuery with a compact UPDATE that lists only the
     * columns that differ from the stored row.
     */
    @Override
    public int edit(Bitacorahistory obj) {
        lastQuery = "";
        int key = -1;
        Bitacorahistory o;
        // find uses and closes its own connection and resets lastQuery, so this lookup must finish
        // before the update is prepared.
        Bitacorahistory original = find(obj);

        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The first 26 binds fill the SET list in the order of UPDATE; the last four fill
                // the WHERE key at positions 27 to 30.
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdremolque());
                pp.setInt(i++, o.getEstatusunidad());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatusviaje());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setDate(i++, (o.getFechaliquidacion() != null) ? new Date(o.getFechaliquidacion().getTime()) : null);
                pp.setDouble(i++, o.getGastosviaje());
                pp.setDouble(i++, o.getFaltantedepositos());
                pp.setDouble(i++, o.getDepositosincompletos());
                pp.setInt(i++, o.getIncidenciasbaja());
                pp.setInt(i++, o.getIncidenciasmedia());
                pp.setInt(i++, o.getIncidenciaalta());
                pp.setString(i++, o.getMensajeespecial());
                pp.setInt(i++, o.getLiquidando());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getViaticos());
                pp.setDouble(i++, o.getExcedente());
                pp.setDouble(i++, o.getCasetas());
                pp.setDouble(i++, o.getCreditod());
                pp.setDouble(i++, o.getCreditoe());
                pp.setDouble(i++, o.getGastosextras());
                pp.setDouble(i++, o.getGdieselporofidest());
                pp.setDouble(i++, o.getCasetasporofidest());
                pp.setDouble(i++, o.getExcedentediesel());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();

                // executeUpdate reports a row count of zero or more, so this branch runs after any
                // successful execution, including one that matched no row. lastQuery then becomes
                // the diff, which is empty when nothing changed. For example, if only viaticos
                // went from 100.0 to 150.0, lastQuery becomes an UPDATE that sets viaticos to
                // 150.0, with the four key values in its WHERE clause.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    /**
     * Deletes the row matching the four key fields of o and returns the number of rows removed, 0
     * when no row matched, or -1 on an SQLException.
     */
    @Override
    public int remove(Bitacorahistory o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The count is 0 unless a row has this exact key, including the date and the time of
            // modification.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Looks up one row by the four key fields of o and returns a new entity built from it. It
     * returns null if no row matched or an SQLException occurred. The caller's object is never
     * modified; only the local reference is reassigned.
     */
    @Override
    public Bitacorahistory find(Bitacorahistory o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning from inside try still runs the finally block, so resources are closed on
            // the not-found path too.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    /**
     * Runs the join query described by jb, optionally narrowed by cb, and maps each row into a
     * ModelMap keyed by join alias through getMapFromRS. A null jb yields an empty list without
     * touching the database or lastQuery. Any exception, including the RuntimeException raised for
     * a join with no DAO class, is logged and makes the whole result null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // The SQL shape depends on cb. With no criteria the join text runs as is. With bound
            // values the criteria follow a WHERE keyword. With no values the criteria text is
            // appended directly after the join text, and no WHERE is added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A null or empty value list counts as no values, so no WHERE keyword is inserted
                // in that case.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            // Values are bound by position in list order, so the placeholders in
            // getPreparedCriteria must match getValuesList in both count and order.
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
                // Each row gets a fresh iterator over the join list, starting at column index 1
                // with no current join, so the first join supplies the alias for this table's
                // columns.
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
     * Uses the same criteria handling as the join variant, but queries the plain table and maps
     * rows with getEntityFromRS. A null cb returns every row, and an SQLException makes the result
     * null rather than an empty list.
     */
    @Override
    public List<Bitacorahistory> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacorahistory o;
        List<Bitacorahistory> list = new ArrayList<>();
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

            // Rows are skipped only if getEntityFromRS returns null, which never happens for a
            // non-null rs, so every fetched row is kept.
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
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
     * Delegates to findBy(null), so FIND_BY_BASE runs with no filter and an error gives null.
     */
    @Override
    public List<Bitacorahistory> findAll() {
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied base query, combined with cb the same way as in findBy, and
     * returns the integer in the first column of the first row. The result is 0 when the query
     * yields no row and -1 on an SQLException.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    /**
     * Uses GET_COUNT as the base, so the criteria filter camiones.bitacorahistory directly.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since getCount(null) runs GET_COUNT without criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock
     * rather than the JVM's. It returns null on an empty result or an SQLException and leaves
     * lastQuery untouched.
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
                // java.sql.Timestamp extends java.util.Date, so the timestamp is returned without
                // conversion.
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    /**
     * Copies the current row of rs into a new entity by column name without moving the cursor, so
     * callers must position it with next first. For SQL NULL the numeric getters return 0, making
     * a null number look like zero, while the date, time and string fields stay null. A null rs
     * gives null.
     */
    @Override
    public Bitacorahistory getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacorahistory o = null;
        if (rs != null) {
            o = new Bitacorahistory();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setEstatusunidad(rs.getInt("estatusunidad"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setEstatusviaje(rs.getInt("estatusviaje"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setFechaliquidacion(rs.getDate("fechaliquidacion"));
            o.setGastosviaje(rs.getDouble("gastosviaje"));
            o.setFaltantedepositos(rs.getDouble("faltantedepositos"));
            o.setDepositosincompletos(rs.getDouble("depositosincompletos"));
            o.setIncidenciasbaja(rs.getInt("incidenciasbaja"));
            o.setIncidenciasmedia(rs.getInt("incidenciasmedia"));
            o.setIncidenciaalta(rs.getInt("incidenciaalta"));
            o.setMensajeespecial(rs.getString("mensajeespecial"));
            o.setLiquidando(rs.getInt("liquidando"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setViaticos(rs.getDouble("viaticos"));
            o.setExcedente(rs.getDouble("excedente"));
            o.setCasetas(rs.getDouble("casetas"));
            o.setCreditod(rs.getDouble("creditod"));
            o.setCreditoe(rs.getDouble("creditoe"));
            o.setGastosextras(rs.getDouble("gastosextras"));
            o.setGdieselporofidest(rs.getDouble("gdieselporofidest"));
            o.setCasetasporofidest(rs.getDouble("casetasporofidest"));
            o.setExcedentediesel(rs.getDouble("excedentediesel"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds the entity for one join level from columns labelled alias.column, then passes the
     * remaining joins on so that every level lands in one shared ModelMap. The deepest level
     * creates the map, and each level adds its own model as the calls return. With a null rs or
     * iterator it returns null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacorahistory o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a nested call, actual is the join that the previous DAO already took from the
            // iterator; at the top level the iterator's next join supplies the alias. If neither
            // exists, alias stays null and the labels read become null.idunidad and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Bitacorahistory();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index grows by one per column read, 30 in all, and is only handed on to the next
            // join level; a call that starts at 1 passes 31 on. Columns here are read by label,
            // not by index.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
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
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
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

            // The same iterator is passed down, so the join taken here becomes the next level's
            // actual and is not read again.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The join's DAO class is looked up through the injector, so it must be bound
                    // there and implement GenericDao, or the cast throws.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The map is created only when no join remains; otherwise the map comes back from
                // the deeper level.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // This level's entity is stored under the same alias that was used to read its column
            // labels.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE statement for logging only; it sets just the columns whose value differs
     * between before and after, with the after values, and nothing is executed here. Primitive
     * fields are compared with !=, and strings with Objects.equals. Dates use equals when before
     * is non-null and a reference check otherwise, so a change from null to a date, or from a date
     * to null, is recorded too.
     */
    private String getShortUpdate(Bitacorahistory before, Bitacorahistory after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // The final check detects whether any column was added by comparing against this text, so
        // the two literals must stay identical.
        String temp = "UPDATE camiones.bitacorahistory SET ";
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
        if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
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
        // If before has a date, equals also returns false for a null after, so clearing the date
        // counts as a change.
        if (before.getFechaliquidacion() != null) {
            if (!before.getFechaliquidacion().equals(after.getFechaliquidacion())) {
                temp += "fechaliquidacion = ?, ";
                lista.add(after.getFechaliquidacion());
            }
        } else if (before.getFechaliquidacion() != after.getFechaliquidacion()) {
            //Caso contrario si son diferentes y alguno de los dos es nulo
            if (before.getFechaliquidacion() == null || after.getFechaliquidacion() == null) {
                temp += "fechaliquidacion = ?, ";
                lista.add(after.getFechaliquidacion());
            }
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
        if (!Objects.equals(before.getMensajeespecial(), after.getMensajeespecial())) {
            temp += "mensajeespecial = ?, ";
            lista.add(after.getMensajeespecial());
        }
        if (before.getLiquidando() != after.getLiquidando()) {
            temp += "liquidando = ?, ";
            lista.add(after.getLiquidando());
        }
        if (before.getFechamod() != null) {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else if (before.getFechamod() != after.getFechamod()) {
            //Caso contrario si son diferentes y alguno de los dos es nulo
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null) {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else if (before.getHoramod() != after.getHoramod()) {
            //Caso contrario si son diferentes y alguno de los dos es nulo
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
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
        //Si es diferente de la query base entonces terminamos de armar la query
        if (!temp.equals("UPDATE camiones.bitacorahistory SET ")) {
            // Removes the trailing comma and space of the last SET item. For example, with only
            // viaticos and casetas changed, the text ends in "casetas = ?, " and becomes "casetas
            // = ?" before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            // The key values are taken from after and appended after the changed values, so their
            // positions in the parameter list follow the SET items.
            temp += " WHERE idunidad = ? AND idtipounidad = ? AND fechamod = ? AND horamod = ?";
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column changed, and edit then stores it as lastQuery.
            return "";
        }
    }

    //</editor-fold>
    public List<Map> obtener_dias_productivos_viaje(int id_unidad, String fecha_liquidacion) {

        // Returns one map for each (idviaje, idoficina) group of this unit's history rows with
        // fechamod on or after fecha_liquidacion. Each map carries the unit, trip, office and the
        // span between the group's earliest and latest fechamod plus horamod. The list is empty
        // when nothing matches, and the method returns null on an SQLException.
        List<Map> lstViajes = new ArrayList();
        Map m = null;
        // dias divides the whole-minute span by 60 and then by 24, and minutos multiplies that
        // back by 1440. For example, rows 36 hours apart give 2160 minutes, 2160 / 60 / 24 = 1.5
        // days, and 1.5 * 1440 = 2160 minutes; a group with a single row gives 0 for both.
        // id_unidad is concatenated into the text, while the date is bound as a string.
        String sql = "SELECT idunidad, idviaje, idoficina, ( ( TIMESTAMPDIFF( MINUTE, MIN( CONCAT( fechamod, ' ', horamod ) ), MAX( CONCAT( fechamod, ' ', horamod ) ) ) ) / 60 ) / 24 AS dias, ( ( TIMESTAMPDIFF( MINUTE, MIN( CONCAT( fechamod, ' ', horamod ) ), MAX( CONCAT( fechamod, ' ', horamod ) ) ) ) / 60 ) / 24 * 1440 AS minutos FROM camiones.bitacorahistory WHERE idunidad = " + id_unidad + " AND fechamod >= ? GROUP BY idviaje, idoficina ORDER BY CONCAT( fechamod, horamod ) DESC;";
        Connection cnn = persistencia.connect(server);
        // lastQuery is cleared and not filled in this method, so an error logged below carries an
        // empty query text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = cnn.prepareStatement(sql);
            ps.setString(1, fecha_liquidacion);

            rs = ps.executeQuery();
            // Columns are read by position, matching the order of the SELECT list: unit, trip,
            // office, dias, minutos.
            while (rs.next()) {
                m = new HashMap();
                m.put("id_unidad", rs.getInt(1));
                m.put("id_viaje", rs.getLong(2));
                m.put("id_oficina", rs.getString(3));
                m.put("dias", rs.getDouble(4));
                m.put("minutos", rs.getDouble(5));

                lstViajes.add(m);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(cnn);
            DBUtils.close(rs);
            DBUtils.close(ps);

        }

        return lstViajes;

    }

    /**
     * Applies the same per-trip calculation to one unit, trip and office. Because the WHERE clause
     * fixes both grouping columns, the list holds at most one map. Here minutos is the raw
     * TIMESTAMPDIFF value rather than dias times 1440, so a span of 90 minutes gives minutos 90
     * and dias 90 / 60 / 24 = 0.0625.
     */
    public List<Map> obtener_dias_productivos_viaje_unitario(int id_unidad, long id_viaje, String id_oficina) {

        List<Map> lstViajes = new ArrayList();
        Map m = null;
        // id_unidad and id_viaje are numbers concatenated into the text; only id_oficina is bound
        // as a parameter.
        String sql = "SELECT idunidad, idviaje, idoficina, ( ( TIMESTAMPDIFF( MINUTE, MIN( CONCAT( fechamod, ' ', horamod ) ), MAX( CONCAT( fechamod, ' ', horamod ) ) ) ) / 60 ) / 24 AS dias, TIMESTAMPDIFF( MINUTE, MIN( CONCAT( fechamod, ' ', horamod ) ), MAX( CONCAT( fechamod, ' ', horamod ) ) ) AS minutos FROM camiones.bitacorahistory WHERE idunidad = " + id_unidad + " AND idoficina = ? AND idviaje = " + id_viaje + " GROUP BY idviaje, idoficina ORDER BY CONCAT( fechamod, horamod ) DESC;";
        Connection cnn = persistencia.connect(server);
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = cnn.prepareStatement(sql);
            ps.setString(1, id_oficina);

            rs = ps.executeQuery();
            // The map keys match those of obtener_dias_productivos_viaje, so callers can handle
            // results from both methods the same way.
            while (rs.next()) {
                m = new HashMap();
                m.put("id_unidad", rs.getInt(1));
                m.put("id_viaje", rs.getLong(2));
                m.put("id_oficina", rs.getString(3));
                m.put("dias", rs.getDouble(4));
                m.put("minutos", rs.getDouble(5));
                lstViajes.add(m);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(cnn);
            DBUtils.close(rs);
            DBUtils.close(ps);
        }

        return lstViajes;

    }

}
