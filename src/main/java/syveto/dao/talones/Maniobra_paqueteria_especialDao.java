/*
 * Maps rows of talones.maniobra_paqueteria_especial to Maniobra_paqueteria_especial objects and
 * back over plain JDBC, implementing the GenericDao contract for insert, update, delete, lookups,
 * counts and multi-table join reads. Each public method takes its own connection from Persistencia
 * for the injected server name, runs one prepared statement, and closes the result set, statement
 * and connection in finally; edit runs two, a lookup and then the update. Failures are logged
 * together with the rendered SQL and reported to the caller as -1 or null rather than thrown,
 * except in the two result-set mappers, which declare their exceptions. Most methods write the
 * rendered statement text into the shared lastQuery field that getLastQuery exposes. The join
 * reader chains into other DAOs fetched from the injector, so one result row becomes a ModelMap
 * holding one model per alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_paqueteria_especial;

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

public class Maniobra_paqueteria_especialDao implements GenericDao<Maniobra_paqueteria_especial> {

    /**
     * Source of connections; each method asks it for a new connection for server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the most recent statement built by this instance, with parameter values
     * inlined by DBUtils; every call overwrites it, so read it right after the call whose SQL you
     * want.
     */
    protected String lastQuery;
    /**
     * Count prefix used by getCount(cb); criteria text is appended to it, so it carries no WHERE
     * of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_paqueteria_especial";
    /**
     * Base select with no WHERE, so the criteria text or " WHERE " plus criteria can be appended
     * directly.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_paqueteria_especial";
    private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_paqueteria_especial WHERE idmaniobra_paqueteria_especial = ? ";
    /**
     * No column list is given, so values follow the table's column order; the leading null leaves
     * the id to the database, and the 22 placeholders must be bound in exactly the order create
     * uses.
     */
    private static final String INSERT = "INSERT INTO talones.maniobra_paqueteria_especial VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.maniobra_paqueteria_especial WHERE idmaniobra_paqueteria_especial = ? ";
    /**
     * 22 SET placeholders followed by the id in the WHERE clause, 23 in all; edit binds them in
     * this same order, with the id last.
     */
    private static final String UPDATE = "UPDATE talones.maniobra_paqueteria_especial SET idmaniobras_especiales = ?, idcatalogo_maniobras_paqueteria = ?, folio = ?, cla_talon = ?, idoficina = ?, no_guia = ?, tipo = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?, estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_paqueteria_especial = ?";

    /**
     * Built by Guice; lastQuery starts as an empty string, so getLastQuery returns "" rather than
     * null before the first call.
     */
    @Inject
    public Maniobra_paqueteria_especialDao(Persistencia persistencia, @Named("Server23") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the last call on this instance; after edit this is the
     * changed-columns statement from getShortUpdate, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field except the id and returns the generated id, or -1 on SQLException.
     */
    @Override
    public long create(Maniobra_paqueteria_especial o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before try, so the finally block closes it on both success and
        // failure.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setInt(i++, o.getIdcatalogo_maniobras_paqueteria());
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getHechapor());
            pp.setInt(i++, o.getRealizadaen());
            pp.setInt(i++, o.getMetodo_pago());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEstatus_sustitucion());
            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getImporte_maniobra());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod and horamod are rewrapped as java.sql.Date and java.sql.Time from their
            // millisecond value; a null value is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count (1 for this single-row insert) and is replaced by
            // the generated id when the driver returns one; a new row with id 57 returns 57, while
            // a driver returning no keys leaves the result at 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
     * Loads the stored row by id first; when no row matches or the lookup fails it returns -1
     * without running UPDATE. Otherwise every column is overwritten from obj, whether or not it
     * changed, and the update count is returned, or -1 on SQLException.
     */
    @Override
    public int edit(Maniobra_paqueteria_especial obj) {

        lastQuery = "";
        // find clears and then sets lastQuery itself, so when no row is found lastQuery is left
        // holding the lookup's SQL.
        Maniobra_paqueteria_especial original = find(obj);
        if (original != null) {
            Maniobra_paqueteria_especial o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdmaniobras_especiales());
                pp.setInt(i++, o.getIdcatalogo_maniobras_paqueteria());
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getHechapor());
                pp.setInt(i++, o.getRealizadaen());
                pp.setInt(i++, o.getMetodo_pago());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEstatus_sustitucion());
                pp.setString(i++, o.getIdvale());
                pp.setDouble(i++, o.getImporte_maniobra());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder after the 22 SET
                // placeholders.
                pp.setLong(i++, o.getIdmaniobra_paqueteria_especial());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so after a successful update the full
                // statement in lastQuery is replaced by one naming only the columns that differ
                // from the loaded row; that statement is recorded, not executed, and is "" when
                // nothing differed.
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
     * Deletes by id alone, ignoring every other field; returns the rows deleted, 0 when no row has
     * that id, and -1 on SQLException.
     */
    @Override
    public int remove(Maniobra_paqueteria_especial o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobra_paqueteria_especial());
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
     * Only the id of o is read; the result is a new object built from the row, not the argument
     * filled in. It returns null both when no row matches and when the query fails.
     */
    @Override
    public Maniobra_paqueteria_especial find(Maniobra_paqueteria_especial o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobra_paqueteria_especial());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The cursor is already on the single matching row, as getEntityFromRS requires.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A null join builder yields an empty list without touching the database, while a failed
        // query yields null, so callers can tell the two apart.
        if (jb == null) {
            return new ArrayList<>();
        } else {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Three shapes: no criteria runs the join SQL alone; criteria without values are
                // appended verbatim with no WHERE inserted; criteria with values get " WHERE "
                // placed before them.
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
                        // Values are bound by position from 1 in list order, so they must match
                        // the order of the ? marks in getPreparedCriteria.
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
                    // Each row starts with a fresh iterator over the join list, index 1 and no
                    // current join, so the first join's alias names this table's columns and later
                    // joins are consumed by the DAOs they name.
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
    }

    /**
     * Same three query shapes as the join variant, against FIND_BY_BASE; for criteria "estatus =
     * ?" with values [1] it runs SELECT * FROM talones.maniobra_paqueteria_especial WHERE estatus
     * = ? with 1 bound. Returns entities in result order, an empty list when no rows match, and
     * null on SQLException.
     */
    @Override
    public List<Maniobra_paqueteria_especial> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Maniobra_paqueteria_especial o = null;
        List<Maniobra_paqueteria_especial> list = new ArrayList<Maniobra_paqueteria_especial>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Maniobra_paqueteria_especial> findAll() {
        // Null criteria selects the plain FIND_BY_BASE path, so every row of the table is loaded.
        return findBy(null);
    }

    /**
     * query is the count prefix and criteria are attached to it exactly as in findBy; the int in
     * the first column of the first row is returned, 0 when there is no row and -1 on
     * SQLException.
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
            // COUNT(*) without GROUP BY returns one row, so the default 0 only matters for a
            // caller-supplied query that returns none.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, narrowed only by cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row.
        return getCount(null);
    }

    /**
     * Reads the database server's clock instead of the JVM's, so the time comes from the
     * database's clock. The Timestamp is returned as java.util.Date; null on no row or
     * SQLException. lastQuery is not touched and the literal SQL is logged on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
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
     * Maps the row under the cursor by unqualified column name; the caller must already have
     * called rs.next(), and the cursor is not moved. JDBC's primitive getters turn SQL NULL into 0
     * or 0.0, while strings, date and time stay null. A null result set gives null.
     */
    @Override
    public Maniobra_paqueteria_especial getEntityFromRS(ResultSet rs) throws SQLException {
        Maniobra_paqueteria_especial o = null;
        if (rs != null) {
            o = new Maniobra_paqueteria_especial();
            o.setIdmaniobra_paqueteria_especial(rs.getLong("idmaniobra_paqueteria_especial"));
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setIdcatalogo_maniobras_paqueteria(rs.getInt("idcatalogo_maniobras_paqueteria"));
            o.setFolio(rs.getString("folio"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setTipo(rs.getInt("tipo"));
            o.setHechapor(rs.getInt("hechapor"));
            o.setRealizadaen(rs.getInt("realizadaen"));
            o.setMetodo_pago(rs.getInt("metodo_pago"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
            o.setIdvale(rs.getString("idvale"));
            o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain for the current row. At the top level actual is null and the
     * first join is taken from the iterator; when a previous DAO calls in, actual is the join it
     * already took. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Maniobra_paqueteria_especial o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias names this table inside the join SQL and is also the key under which the
            // model is stored in the map.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Maniobra_paqueteria_especial();
            // Columns are read by labels qualified with the alias, so alias "m" reads
            // "m.idmaniobra_paqueteria_especial", "m.folio" and so on; the result set must expose
            // labels in that form.
            o.setIdmaniobra_paqueteria_especial(rs.getLong(alias + ".idmaniobra_paqueteria_especial"));
            // index is never used to read here; it only counts this table's 23 columns and is
            // handed to the next DAO, so a call starting at 1 passes 24 on.
            index++;
            o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
            index++;
            o.setIdcatalogo_maniobras_paqueteria(rs.getInt(alias + ".idcatalogo_maniobras_paqueteria"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setHechapor(rs.getInt(alias + ".hechapor"));
            index++;
            o.setRealizadaen(rs.getInt(alias + ".realizadaen"));
            index++;
            o.setMetodo_pago(rs.getInt(alias + ".metodo_pago"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setEstatus_sustitucion(rs.getInt(alias + ".estatus_sustitucion"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setImporte_maniobra(rs.getDouble(alias + ".importe_maniobra"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The next join in the shared iterator belongs to another table; its DAO continues
            // reading the same row and returns the map this model is then added to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class comes from the Join and is created through the injector; it is
                    // held as a raw GenericDao because each link maps a different model type.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped; in findBy this exception is
                    // caught and turns the whole result into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last link in the chain creates the empty map; each earlier link adds its
                // model after the recursive call returns, so the map ends up holding every alias.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the log text for edit: an UPDATE listing only the columns whose value in after
     * differs from before, with after's values inlined, or "" when none differ. It is only
     * recorded in lastQuery, never executed.
     */
    private String getShortUpdate(Maniobra_paqueteria_especial before, Maniobra_paqueteria_especial after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.maniobra_paqueteria_especial SET ";
        // Numeric fields are compared with !=; since before is loaded by after's id, the id
        // comparison normally finds them equal.
        if (before.getIdmaniobra_paqueteria_especial() != after.getIdmaniobra_paqueteria_especial()) {
            temp += "idmaniobra_paqueteria_especial = ?, ";
            lista.add(after.getIdmaniobra_paqueteria_especial());
        }
        if (before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
            temp += "idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
        }
        if (before.getIdcatalogo_maniobras_paqueteria() != after.getIdcatalogo_maniobras_paqueteria()) {
            temp += "idcatalogo_maniobras_paqueteria = ?, ";
            lista.add(after.getIdcatalogo_maniobras_paqueteria());
        }
        // String fields are compared with equals called on before's value, which requires that
        // value to be non-null.
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getHechapor() != after.getHechapor()) {
            temp += "hechapor = ?, ";
            lista.add(after.getHechapor());
        }
        if (before.getRealizadaen() != after.getRealizadaen()) {
            temp += "realizadaen = ?, ";
            lista.add(after.getRealizadaen());
        }
        if (before.getMetodo_pago() != after.getMetodo_pago()) {
            temp += "metodo_pago = ?, ";
            lista.add(after.getMetodo_pago());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getEstatus_sustitucion() != after.getEstatus_sustitucion()) {
            temp += "estatus_sustitucion = ?, ";
            lista.add(after.getEstatus_sustitucion());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        // The amount is compared as an exact double, so any difference in the stored value counts
        // as a change.
        if (before.getImporte_maniobra() != after.getImporte_maniobra()) {
            temp += "importe_maniobra = ?, ";
            lista.add(after.getImporte_maniobra());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before date that differs from after, including after
        // being null; the else-if catches before null and after non-null. Both null compares equal
        // by reference and adds nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing with the bare prefix shows whether any column was added.
        if (!temp.equals("UPDATE talones.maniobra_paqueteria_especial SET ")) {
            // Drops the trailing ", " from the last column; with only estatus changed from 1 to 2
            // the text becomes "... SET estatus = ?" and gets the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmaniobra_paqueteria_especial = ?";
            // The id is added last so the value list lines up with the WHERE placeholder after all
            // SET placeholders.
            lista.add(after.getIdmaniobra_paqueteria_especial());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
