/*
 * Reads and writes rows of the camiones.tarifa_completos table over JDBC and maps them to
 * Tarifa_completos objects, or to ModelMap entries when the query joins several tables. Each
 * public operation asks Persistencia for a connection to the injected server name, prepares a
 * statement, stores a readable copy of the SQL in lastQuery, runs it, and closes the result set,
 * statement and connection in a finally block. A SQLException is logged with that SQL and turned
 * into a sentinel result, -1 or null. edit calls find first, so it can run the full UPDATE and
 * then replace lastQuery with a statement that lists only the changed columns. The IGNORE flag is
 * instance state that the caller sets before create.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tarifa_completos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Besides its CRUD methods, instances keep state between calls in lastQuery and IGNORE, so what
 * getLastQuery reports belongs to whichever call on this instance last wrote it.
 */
public class Tarifa_completosDao implements GenericDao<Tarifa_completos> {

    /**
     * Source of a fresh connection; every operation calls connect(server) once and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL, with parameters filled in by DBUtils, used in log messages and exposed by
     * getLastQuery; most operations reset it to empty first, but getCurrentDate leaves it
     * unchanged.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the constructor sets it to false.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tarifa_completos";
    /**
     * Base query that the findBy(CriteriaBuilder) method extends with criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tarifa_completos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.tarifa_completos WHERE idTarifaCompletos = ? ";
    /**
     * There is no column list, so the placeholders follow the table's own column order after the
     * leading null for the key; create binds its values in exactly this order.
     */
    private static final String INSERT = "INSERT INTO camiones.tarifa_completos"
            + " VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.tarifa_completos "
            + "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tarifa_completos WHERE idTarifaCompletos = ? ";
    /**
     * The order of the SET columns must match the binding order in edit, which binds
     * idTarifaCompletos last for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.tarifa_completos SET "
            + "idOrigen1 = ?, idDestino1 = ?, idOrigen2 = ?, idDestino2 = ?, idPuntoRegreso = ?, "
            + "descripcionRuto = ?, idTipoUnidad = ?, precioDiesel = ?, rendimientoUnidad = ?, "
            + "idConfiguracion = ?, idTipoTarifa = ?, idTarifaAutorizar = ?, idEstatus = ?, "
            + "idTarifaIda = ?, idTarifaRegreso = ?, idTarifaRedondo = ?, idPersonal = ?, "
            + "fechamod = ?, horamod = ?, motivoNoAutorizado = ?, modificarTarifaRegreso = ? "
            + "WHERE idTarifaCompletos = ?";

    @Inject
    public Tarifa_completosDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * After a successful edit this is the reduced statement built by getShortUpdate, or empty when
     * no field differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the row count from
     * executeUpdate, and -1 after a SQLException. For example, inserting one row that receives key
     * 57 returns 57; if no key row comes back, the count (1, or 0 if nothing was inserted) is
     * returned instead.
     */
    @Override
    public long create(Tarifa_completos o) {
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
            // The running index i must end with the last column, because each setter call fills
            // the next placeholder of the chosen statement.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdOrigen1());
            pp.setInt(i++, o.getIdDestino1());
            pp.setInt(i++, o.getIdOrigen2());
            pp.setInt(i++, o.getIdDestino2());
            pp.setInt(i++, o.getIdPuntoRegreso());
            pp.setString(i++, o.getDescripcionRuto());
            pp.setInt(i++, o.getIdTipoUnidad());
            pp.setFloat(i++, o.getPrecioDiesel());
            pp.setFloat(i++, o.getRendimientoUnidad());
            pp.setInt(i++, o.getIdConfiguracion());
            pp.setInt(i++, o.getIdTipoTarifa());
            pp.setInt(i++, o.getIdTarifaAutorizar());
            pp.setInt(i++, o.getIdEstatus());
            pp.setInt(i++, o.getIdTarifaIda());
            pp.setInt(i++, o.getIdTarifaRegreso());
            pp.setInt(i++, o.getIdTarifaRedondo());
            pp.setInt(i++, o.getIdPersonal());
            // Converts the java.util values to the java.sql types that JDBC binds; a null field is
            // passed on as null rather than dereferenced.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getMotivoNoAutorizado());
            pp.setInt(i++, o.getModificarTarifaRegreso());
            // The SQL text is built after binding but before execution, so a failing executeUpdate
            // is logged with the full statement.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the affected row count and is replaced only when getGeneratedKeys
            // yields a row.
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
        // Reached only when a SQLException was caught above.
        return -1;
    }

    /**
     * Updates every column of the row whose id matches obj, and returns the row count; returns -1
     * when find finds no such row or a SQLException occurs, so the two cases look the same to the
     * caller.
     */
    @Override
    public int edit(Tarifa_completos obj) {
        lastQuery = "";
        // The current database row is needed as the "before" side of getShortUpdate; find also
        // overwrites lastQuery with its SELECT, which the UPDATE text below then replaces.
        Tarifa_completos original = find(obj);
        if (original != null) {
            Tarifa_completos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdOrigen1());
                pp.setInt(i++, o.getIdDestino1());
                pp.setInt(i++, o.getIdOrigen2());
                pp.setInt(i++, o.getIdDestino2());
                pp.setInt(i++, o.getIdPuntoRegreso());
                pp.setString(i++, o.getDescripcionRuto());
                pp.setInt(i++, o.getIdTipoUnidad());
                pp.setFloat(i++, o.getPrecioDiesel());
                pp.setFloat(i++, o.getRendimientoUnidad());
                pp.setInt(i++, o.getIdConfiguracion());
                pp.setInt(i++, o.getIdTipoTarifa());
                pp.setInt(i++, o.getIdTarifaAutorizar());
                pp.setInt(i++, o.getIdEstatus());
                pp.setInt(i++, o.getIdTarifaIda());
                pp.setInt(i++, o.getIdTarifaRegreso());
                pp.setInt(i++, o.getIdTarifaRedondo());
                pp.setInt(i++, o.getIdPersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getMotivoNoAutorizado());
                pp.setInt(i++, o.getModificarTarifaRegreso());
                // The id goes last because it fills the placeholder in the WHERE clause after the
                // 21 SET columns.
                pp.setInt(i++, o.getIdTarifaCompletos());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A JDBC row count is zero or more, so on success lastQuery always becomes the
                // diff. For example, if only precioDiesel changed, it holds an UPDATE with just
                // precioDiesel and the id.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // 0 here means no row matched the id, e.g. one deleted after find ran.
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
    public int remove(Tarifa_completos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdTarifaCompletos());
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
    public Tarifa_completos find(Tarifa_completos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdTarifaCompletos());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The row is read by plain column names, which works because FIND_BY_ID selects
                // from this single table.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join query as is; criteria without values are
            // appended directly, with no WHERE or space added, so their text must bring its own;
            // criteria with values get " WHERE " inserted before them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in cb.getPreparedCriteria().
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
                // Each row gets a fresh iterator over the joins, so the chain in getMapFromRS
                // starts again at the first join, with column index 1.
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
    public List<Tarifa_completos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarifa_completos o = null;
        List<Tarifa_completos> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
    public List<Tarifa_completos> findAll() {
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
            while (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;

            }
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
    public Tarifa_completos getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifa_completos o = null;
        if (rs != null) {
            o = new Tarifa_completos();
            o.setIdTarifaCompletos(rs.getInt("idTarifaCompletos"));
            o.setIdOrigen1(rs.getInt("idOrigen1"));
            o.setIdDestino1(rs.getInt("idDestino1"));
            o.setIdOrigen2(rs.getInt("idOrigen2"));
            o.setIdDestino2(rs.getInt("idDestino2"));
            o.setIdPuntoRegreso(rs.getInt("idPuntoRegreso"));
            o.setDescripcionRuto(rs.getString("descripcionRuto"));
            o.setIdTipoUnidad(rs.getInt("idTipoUnidad"));
            o.setPrecioDiesel(rs.getFloat("precioDiesel"));
            o.setRendimientoUnidad(rs.getFloat("rendimientoUnidad"));
            o.setIdConfiguracion(rs.getInt("idConfiguracion"));
            o.setIdTipoTarifa(rs.getInt("idTipoTarifa"));
            o.setIdTarifaAutorizar(rs.getInt("idTarifaAutorizar"));
            o.setIdEstatus(rs.getInt("idEstatus"));
            o.setIdTarifaIda(rs.getInt("idTarifaIda"));
            o.setIdTarifaRegreso(rs.getInt("idTarifaRegreso"));
            o.setIdTarifaRedondo(rs.getInt("idTarifaRedondo"));
            o.setIdPersonal(rs.getInt("idPersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setMotivoNoAutorizado(rs.getString("motivoNoAutorizado"));
            o.setModificarTarifaRegreso(rs.getInt("modificarTarifaRegreso"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifa_completos o = null;
        String alias;
        if (rs != null && join != null) {
            alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tarifa_completos();
            o.setIdTarifaCompletos(rs.getInt(alias + ".idTarifaCompletos"));
            // index counts the columns this table takes up and is handed to the next DAO: starting
            // at 1, the 22 reads leave it at 23. The reads themselves go by label, not by index.
            index++;
            o.setIdOrigen1(rs.getInt(alias + ".idOrigen1"));
            index++;
            o.setIdDestino1(rs.getInt(alias + ".idDestino1"));
            index++;
            o.setIdOrigen2(rs.getInt(alias + ".idOrigen2"));
            index++;
            o.setIdDestino2(rs.getInt(alias + ".idDestino2"));
            index++;
            o.setIdPuntoRegreso(rs.getInt(alias + ".idPuntoRegreso"));
            index++;
            o.setDescripcionRuto(rs.getString(alias + ".descripcionRuto"));
            index++;
            o.setIdTipoUnidad(rs.getInt(alias + ".idTipoUnidad"));
            index++;
            o.setPrecioDiesel(rs.getFloat(alias + ".precioDiesel"));
            index++;
            o.setRendimientoUnidad(rs.getFloat(alias + ".rendimientoUnidad"));
            index++;
            o.setIdConfiguracion(rs.getInt(alias + ".idConfiguracion"));
            index++;
            o.setIdTipoTarifa(rs.getInt(alias + ".idTipoTarifa"));
            index++;
            o.setIdTarifaAutorizar(rs.getInt(alias + ".idTarifaAutorizar"));
            index++;
            o.setIdEstatus(rs.getInt(alias + ".idEstatus"));
            index++;
            o.setIdTarifaIda(rs.getInt(alias + ".idTarifaIda"));
            index++;
            o.setIdTarifaRegreso(rs.getInt(alias + ".idTarifaRegreso"));
            index++;
            o.setIdTarifaRedondo(rs.getInt(alias + ".idTarifaRedondo"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setMotivoNoAutorizado(rs.getString(alias + ".motivoNoAutorizado"));
            index++;
            o.setModificarTarifaRegreso(rs.getInt(alias + ".modificarTarifaRegreso"));
            index++;
            // The iterator is shared across the whole chain, so each DAO takes the next join and
            // passes the same iterator on. The innermost DAO creates the ModelMap, and each level
            // adds its model on the way back.
            if (join.hasNext()) {
                GenericDao dao;
                Join j = join.next();
                if (j.getDao() != null) {
                    // The join's DAO type is looked up through the injector and called
                    // recursively, with the updated index and that join as actual.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO stops the mapping. In findBy with a JoinBuilder this is
                    // caught, logged and returned as null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            // Added after the recursive call, so with joins t then x the map receives x first and
            // then t, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the readable log text for edit: an UPDATE that lists only the columns whose values
     * differ between before (the stored row) and after (the requested values), and is never
     * executed. ints and floats are compared with !=, and strings with Objects.equals, which
     * treats two nulls as equal.
     */
    private String getShortUpdate(Tarifa_completos before, Tarifa_completos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.tarifa_completos SET ";
        // before was loaded by after's id, so this comparison normally finds them equal and adds
        // nothing.
        if (before.getIdTarifaCompletos() != after.getIdTarifaCompletos()) {
            temp += "idTarifaCompletos = ?, ";
            lista.add(after.getIdTarifaCompletos());
        }
        if (before.getIdOrigen1() != after.getIdOrigen1()) {
            temp += "idOrigen1 = ?, ";
            lista.add(after.getIdOrigen1());
        }
        if (before.getIdDestino1() != after.getIdDestino1()) {
            temp += "idDestino1 = ?, ";
            lista.add(after.getIdDestino1());
        }
        if (before.getIdOrigen2() != after.getIdOrigen2()) {
            temp += "idOrigen2 = ?, ";
            lista.add(after.getIdOrigen2());
        }
        if (before.getIdDestino2() != after.getIdDestino2()) {
            temp += "idDestino2 = ?, ";
            lista.add(after.getIdDestino2());
        }
        if (before.getIdPuntoRegreso() != after.getIdPuntoRegreso()) {
            temp += "idPuntoRegreso = ?, ";
            lista.add(after.getIdPuntoRegreso());
        }
        if (!Objects.equals(before.getDescripcionRuto(), after.getDescripcionRuto())) {
            temp += "descripcionRuto = ?, ";
            lista.add(after.getDescripcionRuto());
        }
        if (before.getIdTipoUnidad() != after.getIdTipoUnidad()) {
            temp += "idTipoUnidad = ?, ";
            lista.add(after.getIdTipoUnidad());
        }
        if (before.getPrecioDiesel() != after.getPrecioDiesel()) {
            temp += "precioDiesel = ?, ";
            lista.add(after.getPrecioDiesel());
        }
        if (before.getRendimientoUnidad() != after.getRendimientoUnidad()) {
            temp += "rendimientoUnidad = ?, ";
            lista.add(after.getRendimientoUnidad());
        }
        if (before.getIdConfiguracion() != after.getIdConfiguracion()) {
            temp += "idConfiguracion = ?, ";
            lista.add(after.getIdConfiguracion());
        }
        if (before.getIdTipoTarifa() != after.getIdTipoTarifa()) {
            temp += "idTipoTarifa = ?, ";
            lista.add(after.getIdTipoTarifa());
        }
        if (before.getIdTarifaAutorizar() != after.getIdTarifaAutorizar()) {
            temp += "idTarifaAutorizar = ?, ";
            lista.add(after.getIdTarifaAutorizar());
        }
        if (before.getIdEstatus() != after.getIdEstatus()) {
            temp += "idEstatus = ?, ";
            lista.add(after.getIdEstatus());
        }
        if (before.getIdTarifaIda() != after.getIdTarifaIda()) {
            temp += "idTarifaIda = ?, ";
            lista.add(after.getIdTarifaIda());
        }
        if (before.getIdTarifaRegreso() != after.getIdTarifaRegreso()) {
            temp += "idTarifaRegreso = ?, ";
            lista.add(after.getIdTarifaRegreso());
        }
        if (before.getIdTarifaRedondo() != after.getIdTarifaRedondo()) {
            temp += "idTarifaRedondo = ?, ";
            lista.add(after.getIdTarifaRedondo());
        }
        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        // Date.equals compares exact milliseconds. A fechamod read from a DATE column carries no
        // time of day, so an after value with a time part counts as changed even on the same
        // calendar day.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            // Reached when before is null or equal to after; the column is added only when exactly
            // one side is null, e.g. before null and after set, so two nulls add nothing.
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as for fechamod, applied to the time value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (!Objects.equals(before.getMotivoNoAutorizado(), after.getMotivoNoAutorizado())) {
            temp += "motivoNoAutorizado = ?, ";
            lista.add(after.getMotivoNoAutorizado());
        }
        if (before.getModificarTarifaRegreso() != after.getModificarTarifaRegreso()) {
            temp += "modificarTarifaRegreso = ?, ";
            lista.add(after.getModificarTarifaRegreso());
        }
        // An unchanged prefix means no column differed. Otherwise the trailing ", " is cut off and
        // the id is added as the last value. For example, changes to idEstatus and
        // motivoNoAutorizado give "... SET idEstatus = ?, motivoNoAutorizado = ? WHERE
        // idTarifaCompletos = ?" with three values.
        if (!temp.equals("UPDATE camiones.tarifa_completos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idTarifaCompletos = ?";
            lista.add(after.getIdTarifaCompletos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string tells edit's caller that the update changed nothing.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set for every later create on this instance until it is set back to false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
