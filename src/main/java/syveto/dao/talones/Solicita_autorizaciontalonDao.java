/*
 * Maps rows of talones.solicita_autorizaciontalon to Solicita_autorizaciontalon objects and back
 * through JDBC prepared statements, with each row identified by the pair idautorizacion and
 * idoficina. Each database method opens its own connection from persistencia for the configured
 * server, binds values in placeholder order and closes statement, result set and connection in a
 * finally block. The write and query methods clear lastQuery and then record the SQL with its
 * values filled in, so getLastQuery shows the latest call and the log shows the failing statement.
 * SQL errors are logged and turned into -1 or null instead of being thrown. getMapFromRS walks a
 * chain of joined DAOs so that one result row becomes one ModelMap keyed by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicita_autorizaciontalon;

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

public class Solicita_autorizaciontalonDao implements GenericDao<Solicita_autorizaciontalon> {

    /**
     * Supplies a new connection for every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected through the Named
     * binding.
     */
    protected String server;
    /**
     * One field shared by every call on this instance, so it always holds whatever the most recent
     * call recorded.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicita_autorizaciontalon";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.solicita_autorizaciontalon";

    /**
     * Placeholders are idautorizacion then idoficina; find binds them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.solicita_autorizaciontalon WHERE idautorizacion = ? AND idoficina = ? ";

    /**
     * Fourteen positional placeholders and no column list, so create must bind values in the
     * table's own column order, the same order getEntityFromRS reads them in.
     */
    private static final String INSERT = "INSERT INTO talones.solicita_autorizaciontalon VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.solicita_autorizaciontalon WHERE idautorizacion = ? AND idoficina = ? ";

    /**
     * The key columns are the last two placeholders, so edit binds the twelve SET values first and
     * the key pair last.
     */
    private static final String UPDATE = "UPDATE talones.solicita_autorizaciontalon SET idunidad = ?, folio = ?, motivo = ?, observaciones = ?, vigencia = ?, estatus = ?, fechasolicita = ?, horasolicita = ?, idpersonalsolicita = ?, fechaautoriza = ?, horaautoriza = ?, idpersonalautoriza = ? WHERE idautorizacion = ? AND idoficina = ?";

    @Inject
    public Solicita_autorizaciontalonDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text recorded by the last call on this instance; after an edit that changed
     * nothing it is the empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all fourteen fields and returns what executeUpdate reports, which is the affected row
     * count (1 for a single-row insert), not a generated key; returns -1 on SQLException.
     */
    @Override
    public long create(Solicita_autorizaciontalon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidad());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getMotivo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getVigencia());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values become java.sql.Date or Time through their epoch milliseconds;
            // a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechasolicita() != null ? new Date(o.getFechasolicita().getTime()) : null);
            pp.setTime(i++, o.getHorasolicita() != null ? new Time(o.getHorasolicita().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalsolicita());
            pp.setDate(i++, o.getFechaautoriza() != null ? new Date(o.getFechaautoriza().getTime()) : null);
            pp.setTime(i++, o.getHoraautoriza() != null ? new Time(o.getHoraautoriza().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalautoriza());
            

            // Recorded before executing so the log in the catch block shows the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Reads the stored row first so it can check that the row exists and can later describe only
     * the columns that changed. Returns the updated row count, or -1 when the row is missing or
     * any SQL step fails.
     */
    @Override
    public int edit(Solicita_autorizaciontalon obj) {
        lastQuery = "";
        // find replaces lastQuery with its SELECT; when no row comes back, edit returns -1 and
        // that SELECT stays in lastQuery. find also returns null on its own SQL error, which gives
        // the same -1.
        Solicita_autorizaciontalon original = find(obj);
        if (original == null) {
            return -1;
        }
        Solicita_autorizaciontalon o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getMotivo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getVigencia());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechasolicita() != null ? new Date(o.getFechasolicita().getTime()) : null);
            pp.setTime(i++, o.getHorasolicita() != null ? new Time(o.getHorasolicita().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalsolicita());
            pp.setDate(i++, o.getFechaautoriza() != null ? new Date(o.getFechaautoriza().getTime()) : null);
            pp.setTime(i++, o.getHoraautoriza() != null ? new Time(o.getHoraautoriza().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalautoriza());
            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // JDBC row counts are never negative, so this holds on every successful execute,
            // including 0 when the row disappeared between the read and the update. lastQuery then
            // becomes the short form from getShortUpdate, or "" when nothing differed.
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
     * Deletes by the key pair only and ignores the other fields of o. Returns rows deleted: 0 when
     * nothing matched, -1 on SQLException.
     */
    @Override
    public int remove(Solicita_autorizaciontalon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());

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
     * Uses only the key fields of o and returns a new entity built from the row, not o itself.
     * Returns null both when no row matches and on SQLException. Only the first row is read.
     */
    @Override
    public Solicita_autorizaciontalon find(Solicita_autorizaciontalon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;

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
     * jb supplies the SELECT text through toString and the ordered list of joins. A null jb
     * returns an empty list without opening a connection. A null return means an error, which
     * callers can tell apart from an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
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
                // WHERE is inserted only when the criteria carry values. Example: values [5] with
                // criteria "estatus = ?" gives "<join sql> WHERE estatus = ?". Otherwise the
                // criteria text is appended directly, with no WHERE added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at placeholder 1, so the list order
                    // must match the order of placeholders in the criteria text.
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
                // Each row gets a fresh iterator over the joins, so every row is read starting
                // from the first join. The starting index 1 is the first column.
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
     * Builds the same clause as the join variant, but on FIND_BY_BASE, and maps each row with
     * getEntityFromRS. A null cb selects every row. Returns null on SQLException.
     */
    @Override
    public List<Solicita_autorizaciontalon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicita_autorizaciontalon o = null;
        List<Solicita_autorizaciontalon> list = new ArrayList<Solicita_autorizaciontalon>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so the query is FIND_BY_BASE with no filter.
     */
    @Override
    public List<Solicita_autorizaciontalon> findAll() {
        return findBy(null);
    }

    /**
     * query is the caller's COUNT statement; criteria are appended the same way as in findBy.
     * Reads the first column of the first row, returns 0 if no row comes back and -1 on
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
     * Counts rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, because null criteria add no WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock, so the result follows the database server's time, not the
     * JVM's. The Timestamp returned is a java.util.Date subclass. Leaves lastQuery unchanged.
     */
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
            }
            return null;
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
     * Reads the current row by unqualified column name, so the caller must already have moved the
     * cursor with next(). By JDBC rules SQL NULL in an int or long column reads as 0, while date
     * and time columns stay null. Returns null only when rs is null.
     */
    @Override
    public Solicita_autorizaciontalon getEntityFromRS(ResultSet rs) throws SQLException {
        Solicita_autorizaciontalon o = null;     
        if (rs != null) {
            o = new Solicita_autorizaciontalon();

            o.setIdautorizacion(rs.getLong("idautorizacion"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setFolio(rs.getString("folio"));
            o.setMotivo(rs.getInt("motivo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setVigencia(rs.getInt("vigencia"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechasolicita(rs.getDate("fechasolicita"));
            o.setHorasolicita(rs.getTime("horasolicita"));
            o.setIdpersonalsolicita(rs.getInt("idpersonalsolicita"));
            o.setFechaautoriza(rs.getDate("fechaautoriza"));
            o.setHoraautoriza(rs.getTime("horaautoriza"));
            o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));

            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns as alias.column and then passes the rest of the join chain to the
     * next DAO. The alias comes from actual when it is given, or else from the next join taken
     * from the iterator. Example with joins [a, b]: this DAO takes a and reads a.*. It then takes
     * b and calls b's DAO with actual set to b. That DAO has no joins left, so it creates the
     * ModelMap and adds its model under b. Back here, this DAO's model is added under a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicita_autorizaciontalon o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicita_autorizaciontalon();

            o.setIdautorizacion(rs.getLong(alias + ".idautorizacion"));
            // The index counts columns consumed, fourteen per table (1 becomes 15), and is handed
            // to the next DAO. Values are still read by name.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setMotivo(rs.getInt(alias + ".motivo"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setVigencia(rs.getInt(alias + ".vigencia"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechasolicita(rs.getDate(alias + ".fechasolicita"));
            index++;
            o.setHorasolicita(rs.getTime(alias + ".horasolicita"));
            index++;
            o.setIdpersonalsolicita(rs.getInt(alias + ".idpersonalsolicita"));
            index++;
            o.setFechaautoriza(rs.getDate(alias + ".fechaautoriza"));
            index++;
            o.setHoraautoriza(rs.getTime(alias + ".horaautoriza"));
            index++;
            o.setIdpersonalautoriza(rs.getInt(alias + ".idpersonalautoriza"));
            index++;
            // A further join means another table's columns are in this row, so mapping continues
            // in that join's DAO.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is created by the Guice injector from the class that the join names, so
                // it must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; every earlier level adds its model to
                // that same map.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object, with values filled in by DBUtils. It is used only as the text for
     * lastQuery after edit and is never executed. Numbers are compared with != and strings by
     * calling equals on the stored value.
     */
    private String getShortUpdate(Solicita_autorizaciontalon before, Solicita_autorizaciontalon after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.solicita_autorizaciontalon SET ";

        // The key columns are compared too, but edit located the row by after's key, so these
        // branches add something only if the stored key differs from it.
        if (before.getIdautorizacion() != after.getIdautorizacion()) {
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getMotivo() != after.getMotivo()) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getVigencia() != after.getVigencia()) {
            temp += "vigencia = ?, ";
            lista.add(after.getVigencia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null stored value that differs, including a new null. The
        // else-if catches a stored null with a new non-null value. The inner null check stops two
        // equal but separate Date objects from counting as a change. Two nulls are the same
        // reference and are skipped.
        if (before.getFechasolicita() != null && !before.getFechasolicita().equals(after.getFechasolicita())) {
            temp += "fechasolicita = ?, ";
            lista.add(after.getFechasolicita());
        } else if (before.getFechasolicita() != after.getFechasolicita()) {
            if (before.getFechasolicita() == null || after.getFechasolicita() == null) {
                temp += "fechasolicita = ?, ";
                lista.add(after.getFechasolicita());
            }
        }
        if (before.getHorasolicita() != null && !before.getHorasolicita().equals(after.getHorasolicita())) {
            temp += "horasolicita = ?, ";
            lista.add(after.getHorasolicita());
        } else if (before.getHorasolicita() != after.getHorasolicita()) {
            if (before.getHorasolicita() == null || after.getHorasolicita() == null) {
                temp += "horasolicita = ?, ";
                lista.add(after.getHorasolicita());
            }
        }
        if (before.getIdpersonalsolicita() != after.getIdpersonalsolicita()) {
            temp += "idpersonalsolicita = ?, ";
            lista.add(after.getIdpersonalsolicita());
        }
        if (before.getFechaautoriza() != null && !before.getFechaautoriza().equals(after.getFechaautoriza())) {
            temp += "fechaautoriza = ?, ";
            lista.add(after.getFechaautoriza());
        } else if (before.getFechaautoriza() != after.getFechaautoriza()) {
            if (before.getFechaautoriza() == null || after.getFechaautoriza() == null) {
                temp += "fechaautoriza = ?, ";
                lista.add(after.getFechaautoriza());
            }
        }
        if (before.getHoraautoriza() != null && !before.getHoraautoriza().equals(after.getHoraautoriza())) {
            temp += "horaautoriza = ?, ";
            lista.add(after.getHoraautoriza());
        } else if (before.getHoraautoriza() != after.getHoraautoriza()) {
            if (before.getHoraautoriza() == null || after.getHoraautoriza() == null) {
                temp += "horaautoriza = ?, ";
                lista.add(after.getHoraautoriza());
            }
        }
        if (before.getIdpersonalautoriza() != after.getIdpersonalautoriza()) {
            temp += "idpersonalautoriza = ?, ";
            lista.add(after.getIdpersonalautoriza());
        }
        // At least one column changed: the trailing ", " is cut, so "SET estatus = ?, " becomes
        // "SET estatus = ?". The key WHERE is then appended, and the key values go last in lista
        // to match its two placeholders.
        if (!temp.equals("UPDATE talones.solicita_autorizaciontalon SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacion = ? AND idoficina = ?";
            lista.add(after.getIdautorizacion());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Nothing changed, so edit leaves lastQuery empty.
            return "";
        }
    }
}
