/*
 * Reads and writes rows of the rutaslogisticas.asignaciones_vacios table over JDBC, converting
 * between result rows and Asignaciones_vacios objects, and can also build joined ModelMap results
 * that chain through other DAOs. Each public call opens its own connection from the injected
 * Persistencia for the configured server, runs one prepared statement and closes the result set,
 * statement and connection in its finally block. Before running, each call renders the statement
 * with its bound values into lastQuery, so that text is what gets logged on an SQLException and
 * what getLastQuery returns afterwards. On SQL failure the methods log and return a sentinel (-1
 * or null) instead of throwing.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignaciones_vacios;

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
import java.util.Objects;
import java.util.logging.Level;

public class Asignaciones_vaciosDao implements GenericDao<Asignaciones_vacios> {
    /**
     * Source of a fresh Connection for every call; this DAO keeps no connection open between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to Persistencia.connect, injected from the binding named Server23.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, including bound values; reset to empty at the start of
     * most methods and overwritten by whichever statement ran last.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor resets it to false,
     * so it must be switched on per instance through setIGNORE.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.asignaciones_vacios";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignaciones_vacios";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.asignaciones_vacios WHERE idAsignacionVacio = ? ";
    /**
     * The leading null lets the database assign idAsignacionVacio; the fifteen placeholders follow
     * the table's column order and must match the binding order in create exactly.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.asignaciones_vacios VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.asignaciones_vacios VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.asignaciones_vacios WHERE idAsignacionVacio = ? ";
    /**
     * Fifteen SET placeholders plus the id in the WHERE clause, sixteen in all; edit binds them in
     * this same order.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.asignaciones_vacios SET idasignacion = ?, unidad = ?, idTipoUnidad = ?, quimico = ?, rolLogistico = ?, idOrigen = ?, idDestino = ?, reqODesplazamiento = ?, idReqDesplazamiento = ?, tipoReqDesplazamiento = ?, flete = ?, diasSinLiquidar = ?, idPersonal = ?, fechaAsignacion = ?, horaAsignacion = ? WHERE idAsignacionVacio = ?";

    @Inject
    public Asignaciones_vaciosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Asignaciones_vacios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);

            // Parameter indexes start at 1 and advance with each bind, so reordering these lines
            // shifts every value into a different column.
            int i = 1;
            pp.setInt(i++, o.getIdasignacion());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdTipoUnidad());
            pp.setInt(i++, o.getQuimico());
            pp.setString(i++, o.getRolLogistico());
            pp.setString(i++, o.getIdOrigen());
            pp.setString(i++, o.getIdDestino());
            pp.setInt(i++, o.getReqODesplazamiento());
            pp.setInt(i++, o.getIdReqDesplazamiento());
            pp.setInt(i++, o.getTipoReqDesplazamiento());
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getDiasSinLiquidar());
            pp.setInt(i++, o.getIdPersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value; a null field is passed on as null.
            pp.setDate(i++, o.getFechaAsignacion() != null ? new java.sql.Date(o.getFechaAsignacion().getTime()) : null);
            pp.setTime(i++, o.getHoraAsignacion() != null ? new java.sql.Time(o.getHoraAsignacion().getTime()) : null);

            // The rendered text is taken before execution so the log entry in the catch block
            // shows the statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // The update count is kept as the fallback result for when no generated key row comes
            // back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Asignaciones_vacios obj) {
        lastQuery = "";
        // find runs on its own connection and overwrites lastQuery; the loaded row becomes the
        // before image for the change summary below.
        Asignaciones_vacios original = find(obj);
        if (original != null) {
            Asignaciones_vacios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdasignacion());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdTipoUnidad());
                pp.setInt(i++, o.getQuimico());
                pp.setString(i++, o.getRolLogistico());
                pp.setString(i++, o.getIdOrigen());
                pp.setString(i++, o.getIdDestino());
                pp.setInt(i++, o.getReqODesplazamiento());
                pp.setInt(i++, o.getIdReqDesplazamiento());
                pp.setInt(i++, o.getTipoReqDesplazamiento());
                pp.setDouble(i++, o.getFlete());
                pp.setInt(i++, o.getDiasSinLiquidar());
                pp.setInt(i++, o.getIdPersonal());
                pp.setDate(i++, o.getFechaAsignacion() != null ? new java.sql.Date(o.getFechaAsignacion().getTime()) : null);
                pp.setTime(i++, o.getHoraAsignacion() != null ? new java.sql.Time(o.getHoraAsignacion().getTime()) : null);
                // The sixteenth parameter is the WHERE id, so the row updated is the one named by
                // obj, the same one find just loaded.
                pp.setInt(i++, o.getIdAsignacionVacio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a row count of zero or more, so after any successful run
                // the full rendered UPDATE is replaced by the shorter diff statement.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Asignaciones_vacios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdAsignacionVacio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Asignaciones_vacios find(Asignaciones_vacios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdAsignacionVacio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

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
            // When the criteria carry values, " WHERE " is placed between the join text and the
            // prepared criteria; otherwise the criteria text is appended with no separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must follow the order of the ? marks
                    // in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins, so mapping starts from the first
                // join alias at column index 1 every time.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Asignaciones_vacios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asignaciones_vacios o = null;
        List<Asignaciones_vacios> list = new ArrayList<>();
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Asignaciones_vacios> findAll() {
        // Passing null selects the no-criteria branch, so the base SELECT runs unfiltered.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with this table's COUNT(*) query as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Asignaciones_vacios getEntityFromRS(ResultSet rs) throws SQLException {
        Asignaciones_vacios o;
        if (rs != null) {
            o = new Asignaciones_vacios();
            o.setIdAsignacionVacio(rs.getInt("idAsignacionVacio"));
            o.setIdasignacion(rs.getInt("idasignacion"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdTipoUnidad(rs.getInt("idTipoUnidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setRolLogistico(rs.getString("rolLogistico"));
            o.setIdOrigen(rs.getString("idOrigen"));
            o.setIdDestino(rs.getString("idDestino"));
            o.setReqODesplazamiento(rs.getInt("reqODesplazamiento"));
            o.setIdReqDesplazamiento(rs.getInt("idReqDesplazamiento"));
            o.setTipoReqDesplazamiento(rs.getInt("tipoReqDesplazamiento"));
            o.setFlete(rs.getDouble("flete"));
            o.setDiasSinLiquidar(rs.getInt("diasSinLiquidar"));
            o.setIdPersonal(rs.getInt("idPersonal"));
            o.setFechaAsignacion(rs.getDate("fechaAsignacion"));
            o.setHoraAsignacion(rs.getTime("horaAsignacion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignaciones_vacios o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means this DAO was reached from an earlier DAO in the chain, which
            // already took this join from the iterator; on the first call the alias comes from the
            // next join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Asignaciones_vacios();
            // Columns are read by alias-qualified name, so index does not choose the column; it
            // only counts the sixteen columns read and is passed on to the next DAO.
            o.setIdAsignacionVacio(rs.getInt(alias + ".idAsignacionVacio"));
            index++;
            o.setIdasignacion(rs.getInt(alias + ".idasignacion"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setIdTipoUnidad(rs.getInt(alias + ".idTipoUnidad"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setRolLogistico(rs.getString(alias + ".rolLogistico"));
            index++;
            o.setIdOrigen(rs.getString(alias + ".idOrigen"));
            index++;
            o.setIdDestino(rs.getString(alias + ".idDestino"));
            index++;
            o.setReqODesplazamiento(rs.getInt(alias + ".reqODesplazamiento"));
            index++;
            o.setIdReqDesplazamiento(rs.getInt(alias + ".idReqDesplazamiento"));
            index++;
            o.setTipoReqDesplazamiento(rs.getInt(alias + ".tipoReqDesplazamiento"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setDiasSinLiquidar(rs.getInt(alias + ".diasSinLiquidar"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setFechaAsignacion(rs.getDate(alias + ".fechaAsignacion"));
            index++;
            o.setHoraAsignacion(rs.getTime(alias + ".horaAsignacion"));
            index++;

            // Example with joins a then b: the first call takes a, reads sixteen columns moving
            // index from 1 to 17, takes b, gets b's DAO from the injector and calls it with index
            // 17 and actual b; b finds no further join, creates an empty ModelMap, adds its model
            // under b, and this level then adds its model under a.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole row mapping stops with
                // a RuntimeException.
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
     * Builds, only for lastQuery, an UPDATE text naming just the columns whose values differ
     * between the stored row and the new object; the result is rendered with values and never
     * executed.
     */
    private String getShortUpdate(Asignaciones_vacios before, Asignaciones_vacios after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE rutaslogisticas.asignaciones_vacios SET ";
        // edit loads before using after's id, so on that path this comparison finds the two equal
        // and the id is left out of the SET list.
        if (before.getIdAsignacionVacio() != after.getIdAsignacionVacio()) {
            temp += "idAsignacionVacio = ?, ";
            lista.add(after.getIdAsignacionVacio());
        }
        if (before.getIdasignacion() != after.getIdasignacion()) {
            temp += "idasignacion = ?, ";
            lista.add(after.getIdasignacion());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdTipoUnidad() != after.getIdTipoUnidad()) {
            temp += "idTipoUnidad = ?, ";
            lista.add(after.getIdTipoUnidad());
        }
        if (before.getQuimico() != after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        // Strings are compared with Objects.equals so a null on either side counts as a difference
        // and two nulls count as equal.
        if (!Objects.equals(before.getRolLogistico(), after.getRolLogistico())) {
            temp += "rolLogistico = ?, ";
            lista.add(after.getRolLogistico());
        }
        if (!Objects.equals(before.getIdOrigen(), after.getIdOrigen())) {
            temp += "idOrigen = ?, ";
            lista.add(after.getIdOrigen());
        }
        if (!Objects.equals(before.getIdDestino(), after.getIdDestino())) {
            temp += "idDestino = ?, ";
            lista.add(after.getIdDestino());
        }
        if (before.getReqODesplazamiento() != after.getReqODesplazamiento()) {
            temp += "reqODesplazamiento = ?, ";
            lista.add(after.getReqODesplazamiento());
        }
        if (before.getIdReqDesplazamiento() != after.getIdReqDesplazamiento()) {
            temp += "idReqDesplazamiento = ?, ";
            lista.add(after.getIdReqDesplazamiento());
        }
        if (before.getTipoReqDesplazamiento() != after.getTipoReqDesplazamiento()) {
            temp += "tipoReqDesplazamiento = ?, ";
            lista.add(after.getTipoReqDesplazamiento());
        }
        // flete is compared with != on double values, so any change at all, however small, adds
        // the column.
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getDiasSinLiquidar() != after.getDiasSinLiquidar()) {
            temp += "diasSinLiquidar = ?, ";
            lista.add(after.getDiasSinLiquidar());
        }
        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        // Covers each null case for the date: before set and not equal adds it; before null and
        // after set adds it through the else branch; both null, or equal non-null values, add
        // nothing. Example: before null and after set gives different references with before null,
        // so the column is added.
        if (before.getFechaAsignacion() != null && !before.getFechaAsignacion().equals(after.getFechaAsignacion())) {
            temp += "fechaAsignacion = ?, ";
            lista.add(after.getFechaAsignacion());
        } else {
            if (before.getFechaAsignacion() != after.getFechaAsignacion()) {
                if (before.getFechaAsignacion() == null || after.getFechaAsignacion() == null) {
                    temp += "fechaAsignacion = ?, ";
                    lista.add(after.getFechaAsignacion());
                }
            }
        }
        // Same null handling as the date column, applied to the time column.
        if (before.getHoraAsignacion() != null && !before.getHoraAsignacion().equals(after.getHoraAsignacion())) {
            temp += "horaAsignacion = ?, ";
            lista.add(after.getHoraAsignacion());
        } else {
            if (before.getHoraAsignacion() != after.getHoraAsignacion()) {
                if (before.getHoraAsignacion() == null || after.getHoraAsignacion() == null) {
                    temp += "horaAsignacion = ?, ";
                    lista.add(after.getHoraAsignacion());
                }
            }
        }
        // If no column changed the SET list is empty and the method returns an empty string.
        // Otherwise the trailing ", " is cut off and the id is added last. Example: only unidad
        // changes from 3 to 5, giving "... SET unidad = ? WHERE idAsignacionVacio = ?" with values
        // 5 and the id.
        if (!temp.equals("UPDATE rutaslogisticas.asignaciones_vacios SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idAsignacionVacio = ?";
            lista.add(after.getIdAsignacionVacio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
