/*
 * Writes and reads rows of camiones.subsidio_operador over plain JDBC, with each call opening its
 * own connection from persistencia for the injected server name and closing it in a finally block.
 * Rows are addressed by the pair idliquidacion plus tabla. create, edit, remove and find bind
 * entity fields by position, the findBy and getCount methods append CriteriaBuilder criteria to a
 * base query, and getMapFromRS walks a join list, handing each row on to the other DAOs. Most
 * methods first clear lastQuery and then store the statement with its values inlined, which is
 * logged when an SQLException is caught and turned into -1 or null. edit calls find first and
 * afterwards has getShortUpdate replace lastQuery with only the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Subsidio_operador;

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
import java.util.logging.Level;

/**
 * Keeps no row cache, so the only state one call leaves for the next on the same instance is the
 * lastQuery text.
 */
public class Subsidio_operadorDao implements GenericDao<Subsidio_operador> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement with its parameters filled in, for logging and
     * for getLastQuery; each resetting call overwrites it, so it only reflects the latest call.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both values; server is the name bound as "Server13" and is passed to
     * persistencia.connect on every call rather than held as an open connection.
     */
    @Inject
    public Subsidio_operadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.subsidio_operador";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.subsidio_operador";

    /**
     * The same two-column key as DELETE and UPDATE, so a lookup can match at most the rows sharing
     * both idliquidacion and tabla.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.subsidio_operador WHERE idliquidacion = ? AND tabla = ? ";

    /**
     * There is no column list, so the 19 placeholders map to the table's column order, and create
     * must bind in exactly that order: the two key columns first, then the 17 columns that UPDATE
     * sets.
     */
    private static final String INSERT = "INSERT INTO camiones.subsidio_operador VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.subsidio_operador WHERE idliquidacion = ? AND tabla = ? ";

    /**
     * The 17 SET columns come first and the two key columns come last, so edit binds the keys
     * after curso and can never change idliquidacion or tabla through this statement.
     */
    private static final String UPDATE = "UPDATE camiones.subsidio_operador SET noeconomico = ?, clasificacion = ?, idoperador = ?, fecha_alta_operador = ?, diasliq = ?, fecha_liquidacion = ?, rendimiento = ?, incentivo = ?, gratificacion = ?, sueldo = ?, subsidio = ?, kmts = ?, estatus = ?, fechamod = ?, horamod = ?, subsidiocalculado = ?, curso = ? WHERE idliquidacion = ? AND tabla = ?";

    /**
     * Inserts one row and returns the affected-row count, or -1 if an SQLException is caught and
     * logged.
     */
    @Override
    public long create(Subsidio_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getClasificacion());
            pp.setInt(i++, o.getIdoperador());
            // java.util.Date values are converted to java.sql.Date through their millisecond time,
            // and a null field is passed on as a null parameter rather than dereferenced; the same
            // pattern converts horamod to java.sql.Time.
            pp.setDate(i++, (o.getFecha_alta_operador() != null) ? new java.sql.Date(o.getFecha_alta_operador().getTime()) : null);
            pp.setInt(i++, o.getDiasliq());
            pp.setDate(i++, (o.getFecha_liquidacion() != null) ? new java.sql.Date(o.getFecha_liquidacion().getTime()) : null);
            pp.setDouble(i++, o.getRendimiento());
            pp.setDouble(i++, o.getIncentivo());
            pp.setDouble(i++, o.getGratificacion());
            pp.setDouble(i++, o.getSueldo());
            pp.setDouble(i++, o.getSubsidio());
            pp.setDouble(i++, o.getKmts());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getSubsidiocalculado());
            pp.setInt(i++, o.getCurso());

            // The filled-in text is recorded before execution so that a failing insert is logged
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows affected, so key is 1 for a successful
            // single insert, not a generated identifier.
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

    @Override
    public int edit(Subsidio_operador obj) {
        lastQuery = "";
        // The stored row is read first both to confirm that it exists and to diff against it
        // afterwards; find itself resets lastQuery.
        Subsidio_operador original = find(obj);
        int key = -1;
        if (original != null) {
            Subsidio_operador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;

                    // The binding order follows the UPDATE text: 17 data columns, then
                    // idliquidacion and tabla for the WHERE clause.
                    pp.setString(i++, o.getNoeconomico());
                    pp.setInt(i++, o.getClasificacion());
                    pp.setInt(i++, o.getIdoperador());
                    pp.setDate(i++, (o.getFecha_alta_operador() != null) ? new java.sql.Date(o.getFecha_alta_operador().getTime()) : null);
                    pp.setInt(i++, o.getDiasliq());
                    pp.setDate(i++, (o.getFecha_liquidacion() != null) ? new java.sql.Date(o.getFecha_liquidacion().getTime()) : null);
                    pp.setDouble(i++, o.getRendimiento());
                    pp.setDouble(i++, o.getIncentivo());
                    pp.setDouble(i++, o.getGratificacion());
                    pp.setDouble(i++, o.getSueldo());
                    pp.setDouble(i++, o.getSubsidio());
                    pp.setDouble(i++, o.getKmts());
                    pp.setInt(i++, o.getEstatus());
                    pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                    pp.setDouble(i++, o.getSubsidiocalculado());
                    pp.setInt(i++, o.getCurso());
                    pp.setInt(i++, o.getIdliquidacion());
                    pp.setString(i++, o.getTabla());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    key = ps.executeUpdate();
                    // executeUpdate does not return a negative count, so this runs after every
                    // update that did not throw, including one that matched 0 rows, and lastQuery
                    // then shows only the changed columns.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Stays -1 when find returned null, in which case no update connection is opened at all.
        return key;
    }

    @Override
    public int remove(Subsidio_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    @Override
    public Subsidio_operador find(Subsidio_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the argument object is replaced, not filled in.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is nothing to select, so an empty list is returned before
        // lastQuery is cleared or a connection is opened.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // " WHERE " is inserted only when there are values to bind; otherwise the
                    // criteria text is appended directly, with no separator.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound from index 1 in list order, so they must follow the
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
                    // A fresh iterator is taken for every row because getMapFromRS consumes it
                    // while walking the chain; reusing one iterator would leave later rows with no
                    // joins.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Subsidio_operador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Subsidio_operador o = null;
        List<Subsidio_operador> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Subsidio_operador> findAll() {
        // A null builder selects FIND_BY_BASE with no WHERE clause, so this returns every row, or
        // null on an SQLException.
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
                // With no result row the count stays 0; -1 is kept for an SQLException.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of camiones.subsidio_operador that match cb, or all rows when cb is
        // null.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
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


    @Override
    public Subsidio_operador getEntityFromRS(ResultSet rs) throws SQLException {
        Subsidio_operador o = null;
        if (rs != null) {
            o = new Subsidio_operador();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setClasificacion(rs.getInt("clasificacion"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setFecha_alta_operador(rs.getDate("fecha_alta_operador"));
            o.setDiasliq(rs.getInt("diasliq"));
            o.setFecha_liquidacion(rs.getDate("fecha_liquidacion"));
            o.setRendimiento(rs.getDouble("rendimiento"));
            o.setIncentivo(rs.getDouble("incentivo"));
            o.setGratificacion(rs.getDouble("gratificacion"));
            o.setSueldo(rs.getDouble("sueldo"));
            o.setSubsidio(rs.getDouble("subsidio"));
            o.setKmts(rs.getDouble("kmts"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setSubsidiocalculado(rs.getDouble("subsidiocalculado"));
            o.setCurso(rs.getInt("curso"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subsidio_operador o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual already names this join; at the start of the
            // chain (actual null) the first join is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Subsidio_operador();
            // Columns are read by "alias.column" labels, not by position; index is only counted up
            // alongside them so it can be passed on.
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setClasificacion(rs.getInt(alias + ".clasificacion"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setFecha_alta_operador(rs.getDate(alias + ".fecha_alta_operador"));
            index++;
            o.setDiasliq(rs.getInt(alias + ".diasliq"));
            index++;
            o.setFecha_liquidacion(rs.getDate(alias + ".fecha_liquidacion"));
            index++;
            o.setRendimiento(rs.getDouble(alias + ".rendimiento"));
            index++;
            o.setIncentivo(rs.getDouble(alias + ".incentivo"));
            index++;
            o.setGratificacion(rs.getDouble(alias + ".gratificacion"));
            index++;
            o.setSueldo(rs.getDouble(alias + ".sueldo"));
            index++;
            o.setSubsidio(rs.getDouble(alias + ".subsidio"));
            index++;
            o.setKmts(rs.getDouble(alias + ".kmts"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setSubsidiocalculado(rs.getDouble(alias + ".subsidiocalculado"));
            index++;
            o.setCurso(rs.getInt(alias + ".curso"));
            // Nineteen increments have happened by here, so a chain entered with index 1 passes
            // index 20 to the next DAO.
            index++;
            // The same iterator is passed on, so each DAO in the chain consumes exactly one Join,
            // and the chain ends once the iterator is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class stored on the Join is resolved through the Guice injector, so
                    // it must be a GenericDao the injector can build.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map; entities are added as the
                // recursion unwinds, so the last join's model is added first and the first join's
                // model last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE text that lists just the columns whose values differ
     * between the stored row and the edited one, with those values inlined.
     */
    private String getShortUpdate(Subsidio_operador before,

                                  Subsidio_operador after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.subsidio_operador SET ";
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp = temp + "idliquidacion = ?, ";

            lista.add(after.getIdliquidacion());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp = temp + "tabla = ?, ";

            lista.add(after.getTabla());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp = temp + "noeconomico = ?, ";

            lista.add(after.getNoeconomico());
        }
        if (before.getClasificacion() != after.getClasificacion()) {
            temp = temp + "clasificacion = ?, ";

            lista.add(after.getClasificacion());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp = temp + "idoperador = ?, ";

            lista.add(after.getIdoperador());
        }
        // For nullable dates, the first branch covers a non-null before that differs, and the
        // second covers exactly one side being null; for example, before null and after set skips
        // the first branch and takes the second, while both null are equal by reference and are
        // skipped.
        if (before.getFecha_alta_operador() != null && !before.getFecha_alta_operador().equals(after.getFecha_alta_operador())) {
            temp = temp + "fecha_alta_operador = ?, ";

            lista.add(after.getFecha_alta_operador());
        } else if (before.getFecha_alta_operador() != after.getFecha_alta_operador() && (before.getFecha_alta_operador() == null || after.getFecha_alta_operador() == null)) {
            temp = temp + "fecha_alta_operador = ?, ";

            lista.add(after.getFecha_alta_operador());
        }
        if (before.getDiasliq() != after.getDiasliq()) {
            temp = temp + "diasliq = ?, ";

            lista.add(after.getDiasliq());
        }
        if (before.getFecha_liquidacion() != null && !before.getFecha_liquidacion().equals(after.getFecha_liquidacion())) {
            temp = temp + "fecha_liquidacion = ?, ";

            lista.add(after.getFecha_liquidacion());
        } else if (before.getFecha_liquidacion() != after.getFecha_liquidacion() && (before.getFecha_liquidacion() == null || after.getFecha_liquidacion() == null)) {
            temp = temp + "fecha_liquidacion = ?, ";

            lista.add(after.getFecha_liquidacion());
        }
        // Doubles are compared exactly, so a change as small as 100.0 to 100.0000001 is listed.
        if (before.getRendimiento() != after.getRendimiento()) {
            temp = temp + "rendimiento = ?, ";

            lista.add(after.getRendimiento());
        }
        if (before.getIncentivo() != after.getIncentivo()) {
            temp = temp + "incentivo = ?, ";

            lista.add(after.getIncentivo());
        }
        if (before.getGratificacion() != after.getGratificacion()) {
            temp = temp + "gratificacion = ?, ";

            lista.add(after.getGratificacion());
        }
        if (before.getSueldo() != after.getSueldo()) {
            temp = temp + "sueldo = ?, ";

            lista.add(after.getSueldo());
        }
        if (before.getSubsidio() != after.getSubsidio()) {
            temp = temp + "subsidio = ?, ";

            lista.add(after.getSubsidio());
        }
        if (before.getKmts() != after.getKmts()) {
            temp = temp + "kmts = ?, ";

            lista.add(after.getKmts());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";

            lista.add(after.getEstatus());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";

            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";

            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";

            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";

            lista.add(after.getHoramod());
        }
        if (before.getSubsidiocalculado() != after.getSubsidiocalculado()) {
            temp = temp + "subsidiocalculado = ?, ";

            lista.add(after.getSubsidiocalculado());
        }
        if (before.getCurso() != after.getCurso()) {
            temp = temp + "curso = ?, ";

            lista.add(after.getCurso());
        }

        // If no field differs, the SET prefix is unchanged and an empty string is returned instead
        // of an incomplete statement.
        if (!temp.equals("UPDATE camiones.subsidio_operador SET ")) {
            // Removes the trailing ", " from the last column; for example, if only sueldo changed
            // to 120.0 the text becomes "... SET sueldo = ? WHERE idliquidacion = ? AND tabla = ?"
            // with values [120.0, id, tabla].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idliquidacion = ? AND tabla = ?";

            // The key values come from after; edit's UPDATE cannot change them, so they match the
            // row that was written.
            lista.add(after.getIdliquidacion());
            lista.add(after.getTabla());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
