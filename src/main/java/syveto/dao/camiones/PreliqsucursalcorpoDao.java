/*
 * Maps rows of the camiones.preliqsucursalcorpo table to Preliqsucursalcorpo objects and back,
 * offering insert, update, delete, key lookup, criteria searches, joined searches and counts
 * through the GenericDao contract. Every public operation opens its own connection from
 * Persistencia using the injected server name, runs one prepared statement and closes the
 * statement, result set and connection in a finally block. The only state kept between calls is
 * lastQuery, which each operation overwrites with a readable copy of the SQL it ran, so callers
 * can log it. Joined searches chain through other GenericDao instances via getMapFromRS, with each
 * one reading its own aliased columns from the same row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Preliqsucursalcorpo;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PreliqsucursalcorpoDao implements GenericDao<Preliqsucursalcorpo> {

    /**
     * Source of connections; each operation passes server to its connect method and owns the
     * returned connection until its finally block closes it.
     */
    protected Persistencia persistencia;

    protected String server;

    /**
     * SQL of the most recent operation with its parameters filled in, also passed to the error
     * log; most operations reset it to empty first, so after a failure it holds whatever was built
     * before the exception.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*)"
            + " FROM camiones.preliqsucursalcorpo";

    private static final String FIND_BY_BASE = "SELECT *"
            + " FROM camiones.preliqsucursalcorpo";

    /**
     * The row key is the pair idpreliqsucursal and idsucursal; find, remove and edit all bind
     * these two values in this order.
     */
    private static final String FIND_BY_ID = "SELECT *"
            + " FROM camiones.preliqsucursalcorpo"
            + " WHERE idpreliqsucursal = ? "
            + "AND idsucursal = ? ";

    /**
     * No column list is given, so the 22 placeholders are bound in the table's own column order,
     * which create must follow exactly.
     */
    private static final String INSERT = "INSERT INTO camiones.preliqsucursalcorpo VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.preliqsucursalcorpo"
            + " WHERE idpreliqsucursal = ? "
            + "AND idsucursal = ? ";

    /**
     * The 20 non-key columns come first and the two key columns last, matching the bind order in
     * edit.
     */
    private static final String UPDATE = "UPDATE camiones.preliqsucursalcorpo"
            + " SET unidad = ?, tipounidad = ?, idoperador = ?, fechainicio = ?, fechafin = ?, liberacion = ?, "
            + "bitacora = ?, ultimaliq = ?, dias = ?, flete = ?, kmts = ?, estatus = ?, observaciones = ?, "
            + "idpersonal = ?, fechaentrada = ?, idturno = ?, fechaturno = ?, idpersonaturno = ?, viajeasignado = ?, "
            + "identrada = ?"
            + " WHERE idpreliqsucursal = ? "
            + "AND idsucursal = ?";

    /**
     * Guice supplies the persistence service and the string bound under the name Server13, which
     * selects the database for every call.
     */
    @Inject
    public PreliqsucursalcorpoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the update count from executeUpdate, which is 1 when the single row is inserted, or
     * -1 after a SQLException has been logged.
     */
    @Override
    public long create(Preliqsucursalcorpo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // The counter advances once per bind, so the setter order below must match the column
            // order of the table; idsucursal is bound last as the 22nd value.
            int i = 1;
            pp.setInt(i++, o.getIdpreliqsucursal());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdoperador());
            // Date fields are copied into java.sql.Timestamp so the time of day is kept, while a
            // null field is passed on as null instead of being dereferenced.
            pp.setTimestamp(i++, o.getFechainicio() != null ? new Timestamp(o.getFechainicio().getTime()) : null);
            pp.setTimestamp(i++, o.getFechafin() != null ? new Timestamp(o.getFechafin().getTime()) : null);
            pp.setInt(i++, o.getLiberacion());
            pp.setInt(i++, o.getBitacora());
            // ultimaliq alone is bound as java.sql.Date, so only its calendar day is sent,
            // matching the getDate read in getEntityFromRS.
            pp.setDate(i++, o.getUltimaliq() != null ? new Date(o.getUltimaliq().getTime()) : null);
            pp.setInt(i++, o.getDias());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getKmts());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechaentrada() != null ? new Timestamp(o.getFechaentrada().getTime()) : null);
            pp.setInt(i++, o.getIdturno());
            pp.setTimestamp(i++, o.getFechaturno() != null ? new Timestamp(o.getFechaturno().getTime()) : null);
            pp.setInt(i++, o.getIdpersonaturno());
            pp.setInt(i++, o.getViajeasignado());
            pp.setLong(i++, o.getIdentrada());
            pp.setString(i++, o.getIdsucursal());

            // The readable query is built before execution so that the error log below can show
            // the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned here, so only the statement and the connection are actually
            // released.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, runs the full UPDATE, then replaces lastQuery with a version
     * listing only the columns that differ from the stored row; returns -1 when the row does not
     * exist or the update throws.
     */
    @Override
    public int edit(Preliqsucursalcorpo obj) {
        lastQuery = "";
        // find uses the same two key fields, so an object whose key has no row is rejected here
        // without opening a second connection; find also overwrites lastQuery, which the steps
        // below replace.
        Preliqsucursalcorpo original = find(obj);
        if (original == null) {
            return -1;
        }

        Preliqsucursalcorpo o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            // Binds the 20 SET values in the order of UPDATE and ends with idpreliqsucursal and
            // idsucursal for the WHERE clause.
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setTimestamp(i++, o.getFechainicio() != null ? new Timestamp(o.getFechainicio().getTime()) : null);
            pp.setTimestamp(i++, o.getFechafin() != null ? new Timestamp(o.getFechafin().getTime()) : null);
            pp.setInt(i++, o.getLiberacion());
            pp.setInt(i++, o.getBitacora());
            pp.setDate(i++, o.getUltimaliq() != null ? new Date(o.getUltimaliq().getTime()) : null);
            pp.setInt(i++, o.getDias());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getKmts());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechaentrada() != null ? new Timestamp(o.getFechaentrada().getTime()) : null);
            pp.setInt(i++, o.getIdturno());
            pp.setTimestamp(i++, o.getFechaturno() != null ? new Timestamp(o.getFechaturno().getTime()) : null);
            pp.setInt(i++, o.getIdpersonaturno());
            pp.setInt(i++, o.getViajeasignado());
            pp.setLong(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdpreliqsucursal());
            pp.setString(i++, o.getIdsucursal());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // After a successful update the logged query becomes the shorter diff form; when
            // nothing changed getShortUpdate returns an empty string, so lastQuery ends up empty
            // even though the full update ran.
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

    /**
     * Deletes by the two key fields only and returns the number of rows removed, 0 when no row
     * matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Preliqsucursalcorpo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdpreliqsucursal());
            pp.setString(i++, o.getIdsucursal());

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

    /**
     * The argument only supplies the key values; the result is a new object built from the stored
     * row, and null means either no matching row or a logged SQLException.
     */
    @Override
    public Preliqsucursalcorpo find(Preliqsucursalcorpo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdpreliqsucursal());
            pp.setString(i++, o.getIdsucursal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // With a key of two columns at most one row is expected, so only the first row is
            // read.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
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
     * Runs the query text produced by the JoinBuilder, optionally filtered by the criteria, and
     * turns each row into a ModelMap holding one model per join alias; a null JoinBuilder yields
     * an empty list and any exception yields null.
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
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly after the join query.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Criteria values are bound positionally in list order starting at 1, so they must
            // follow the order of the placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is taken for every row, because getMapFromRS
                // consumes it while walking the chain of joined DAOs.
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
     * Same criteria handling as the joined findBy but against the plain table query, mapping each
     * row with getEntityFromRS; a null builder selects every row, and a SQLException returns null
     * rather than an empty list.
     */
    @Override
    public List<Preliqsucursalcorpo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Preliqsucursalcorpo o = null;
        List<Preliqsucursalcorpo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // For example, a criteria string of "idsucursal = ?" with one value becomes SELECT
                // * FROM camiones.preliqsucursalcorpo WHERE idsucursal = ?; with no values the
                // criteria text is appended unchanged.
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
                o = this.getEntityFromRS(rs);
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
     * Passes a null CriteriaBuilder, which makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Preliqsucursalcorpo> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs the given count query with optional criteria and returns the first column of the first
     * row, 0 when no row comes back, or -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        int rows = 0;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                // The WHERE handling mirrors findBy, so the same criteria object produces the same
                // filter for a count and for a search.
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
            // COUNT(*) yields exactly one row, so reading column 1 once is enough.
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
     * Uses the table's COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * With a null builder the chain ends in getCount(null, GET_COUNT), counting every row.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the time from the database server's clock rather than the local JVM clock, returning
     * null if no row comes back or the query fails.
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
            // lastQuery is left untouched here, so the fixed query text is logged directly.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column labels, so the caller must already have moved
     * the cursor with next(); a null result set gives null.
     */
    @Override
    public Preliqsucursalcorpo getEntityFromRS(ResultSet rs) throws SQLException {
        Preliqsucursalcorpo o = null;

        if (rs != null) {
            o = new Preliqsucursalcorpo();
            // Per JDBC, getInt, getLong and getDouble return 0 for SQL NULL, so a NULL numeric
            // column becomes 0 in the object.
            o.setIdpreliqsucursal(rs.getInt("idpreliqsucursal"));
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setFechainicio(rs.getTimestamp("fechainicio"));
            o.setFechafin(rs.getTimestamp("fechafin"));
            o.setLiberacion(rs.getInt("liberacion"));
            o.setBitacora(rs.getInt("bitacora"));
            o.setUltimaliq(rs.getDate("ultimaliq"));
            o.setDias(rs.getInt("dias"));
            o.setFlete(rs.getDouble("flete"));
            o.setKmts(rs.getDouble("kmts"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechaentrada(rs.getTimestamp("fechaentrada"));
            o.setIdturno(rs.getInt("idturno"));
            o.setFechaturno(rs.getTimestamp("fechaturno"));
            o.setIdpersonaturno(rs.getInt("idpersonaturno"));
            o.setViajeasignado(rs.getInt("viajeasignado"));
            o.setIdentrada(rs.getLong("identrada"));
            o.setIdsucursal(rs.getString("idsucursal"));
            return o;
        }

        return null;
    }

    /**
     * Reads this table's columns for one joined row using alias-qualified labels, then hands the
     * same row to the DAO of the next join in the iterator; the innermost DAO creates the ModelMap
     * and each DAO adds its model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Preliqsucursalcorpo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from an earlier DAO receives its Join in actual, already taken from the
            // iterator; the first DAO in the chain takes its own Join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Preliqsucursalcorpo();
            o.setIdpreliqsucursal(rs.getInt(alias + ".idpreliqsucursal"));
            // index counts the columns this table uses, 22 in total; entering with index 1 it
            // leaves as 23, which is passed on to the next DAO, though the reads here go by label,
            // not by index.
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setFechainicio(rs.getTimestamp(alias + ".fechainicio"));
            index++;
            o.setFechafin(rs.getTimestamp(alias + ".fechafin"));
            index++;
            o.setLiberacion(rs.getInt(alias + ".liberacion"));
            index++;
            o.setBitacora(rs.getInt(alias + ".bitacora"));
            index++;
            o.setUltimaliq(rs.getDate(alias + ".ultimaliq"));
            index++;
            o.setDias(rs.getInt(alias + ".dias"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setKmts(rs.getDouble(alias + ".kmts"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechaentrada(rs.getTimestamp(alias + ".fechaentrada"));
            index++;
            o.setIdturno(rs.getInt(alias + ".idturno"));
            index++;
            o.setFechaturno(rs.getTimestamp(alias + ".fechaturno"));
            index++;
            o.setIdpersonaturno(rs.getInt(alias + ".idpersonaturno"));
            index++;
            o.setViajeasignado(rs.getInt(alias + ".viajeasignado"));
            index++;
            o.setIdentrada(rs.getLong(alias + ".identrada"));
            index++;
            o.setIdsucursal(rs.getString(alias + ".idsucursal"));
            index++;
            // Any Join left in the iterator belongs to another table, whose DAO class is fetched
            // from the injector and continues with the same row, index and iterator.
            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name its DAO class, because that DAO is obtained
                // from the injector to read its part of the row.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain starts the map that every earlier DAO fills.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // Models are keyed by alias, so two joins sharing an alias would leave only the model
            // added last, which belongs to the DAO that called earlier.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ between the stored row
     * and the new object, for use as lastQuery; it is not executed.
     */
    private String getShortUpdate(Preliqsucursalcorpo before, Preliqsucursalcorpo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.preliqsucursalcorpo SET ";
        // Numeric fields are compared with !=, so any change in value, including a 0 that stands
        // for SQL NULL, counts as a difference.
        if (before.getIdpreliqsucursal() != after.getIdpreliqsucursal()) {
            temp += "idpreliqsucursal = ?, ";
            lista.add(after.getIdpreliqsucursal());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        // Dates take two branches: the first catches a non-null old value that differs from the
        // new one, the second a null old value with a non-null new one; both null are equal
        // references and add nothing.
        if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if (before.getLiberacion() != after.getLiberacion()) {
            temp += "liberacion = ?, ";
            lista.add(after.getLiberacion());
        }
        if (before.getBitacora() != after.getBitacora()) {
            temp += "bitacora = ?, ";
            lista.add(after.getBitacora());
        }
        if (before.getUltimaliq() != null && !before.getUltimaliq().equals(after.getUltimaliq())) {
            temp += "ultimaliq = ?, ";
            lista.add(after.getUltimaliq());
        } else if (before.getUltimaliq() != after.getUltimaliq() && (before.getUltimaliq() == null || after.getUltimaliq() == null)) {
            temp += "ultimaliq = ?, ";
            lista.add(after.getUltimaliq());
        }
        if (before.getDias() != after.getDias()) {
            temp += "dias = ?, ";
            lista.add(after.getDias());
        }
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getKmts() != after.getKmts()) {
            temp += "kmts = ?, ";
            lista.add(after.getKmts());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The ternary covers both orders of null: a non-null old text is compared with equals, and
        // a null old text counts as changed only when the new one is non-null.
        if (before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones() != null) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechaentrada() != null && !before.getFechaentrada().equals(after.getFechaentrada())) {
            temp += "fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        } else if (before.getFechaentrada() != after.getFechaentrada() && (before.getFechaentrada() == null || after.getFechaentrada() == null)) {
            temp += "fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }
        if (before.getIdturno() != after.getIdturno()) {
            temp += "idturno = ?, ";
            lista.add(after.getIdturno());
        }
        if (before.getFechaturno() != null && !before.getFechaturno().equals(after.getFechaturno())) {
            temp += "fechaturno = ?, ";
            lista.add(after.getFechaturno());
        } else if (before.getFechaturno() != after.getFechaturno() && (before.getFechaturno() == null || after.getFechaturno() == null)) {
            temp += "fechaturno = ?, ";
            lista.add(after.getFechaturno());
        }
        if (before.getIdpersonaturno() != after.getIdpersonaturno()) {
            temp += "idpersonaturno = ?, ";
            lista.add(after.getIdpersonaturno());
        }
        if (before.getViajeasignado() != after.getViajeasignado()) {
            temp += "viajeasignado = ?, ";
            lista.add(after.getViajeasignado());
        }
        if (before.getIdentrada() != after.getIdentrada()) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        // equals is called on the stored idsucursal, so this requires the row loaded by find to
        // carry a non-null idsucursal.
        if (!before.getIdsucursal().equals(after.getIdsucursal())) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }

        // Comparing with the bare prefix detects that no column changed; in that case an empty
        // string is returned instead of an UPDATE with no SET items.
        if (!temp.equals("UPDATE camiones.preliqsucursalcorpo SET ")) {
            // Drops the trailing ", " left by the last column added; for example, if only unidad
            // changed from 5 to 7 the text becomes SET unidad = ? WHERE idpreliqsucursal = ? AND
            // idsucursal = ? with values 7 and the two key values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpreliqsucursal = ? AND idsucursal = ?";
            lista.add(after.getIdpreliqsucursal());
            lista.add(after.getIdsucursal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
