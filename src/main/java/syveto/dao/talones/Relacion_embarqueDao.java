/*
 * Reads and writes rows of talones.relacion_embarque over JDBC, implementing GenericDao for
 * Relacion_embarque. Each public data method gets its own connection from Persistencia for the
 * injected server name. It binds values through PreparedParams or setObject and closes the
 * statement, result set and connection in finally, so no connection is shared between calls.
 * Before executing, most methods store the rendered SQL in lastQuery, which is logged on
 * SQLException and can be read afterwards through getLastQuery. Errors do not propagate: writes
 * and counts return -1 and lookups return null, while edit calls find first and joined reads chain
 * getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Relacion_embarque;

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

public class Relacion_embarqueDao implements GenericDao<Relacion_embarque> {

    /**
     * Supplies a new Connection for the server name on every call; each method here closes the one
     * it obtained.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent statement, reset to empty at the start of each write, find,
     * findBy and getCount call; it is a plain field, so calls running at once on one instance
     * write over the same value.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.relacion_embarque";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.relacion_embarque";
    /**
     * Key lookup on foliorelacion, idcliente and idoficina, which find binds in exactly that
     * order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.relacion_embarque WHERE foliorelacion = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * Positional insert with no column list, so the eleven values must follow the table's column
     * order exactly as create binds them.
     */
    private final static String INSERT = "INSERT INTO talones.relacion_embarque VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.relacion_embarque WHERE foliorelacion = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * Sets the eight non-key columns, then matches the three key columns; edit binds in this same
     * order, so reordering this text requires reordering those binds.
     */
    private final static String UPDATE = "UPDATE talones.relacion_embarque SET cantidadtalones = ?, estatus = ?, idejecutivo = ?, fechamod = ?, horamod = ?, idviaje = ?, idoficinaviaje = ?, folioviaje = ? WHERE foliorelacion = ? AND idcliente = ? AND idoficina = ?";

    /**
     * Guice supplies the connection source and the server name bound under the given name.
     */
    @Inject
    public Relacion_embarqueDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds only the changed-column UPDATE built by getShortUpdate, not the
     * statement actually executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate rather than a generated key, so a normal
     * insert yields 1. On SQLException the error is logged with lastQuery and the method returns
     * -1.
     */
    @Override
    public long create(Relacion_embarque o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; i advances once per bind, so the binds must stay
            // in the INSERT column order.
            int i = 1;
            pp.setString(i++, o.getFoliorelacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getCantidadtalones());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdejecutivo());
            // java.util.Date values are converted through their epoch milliseconds into
            // java.sql.Date and java.sql.Time, and a null field is passed on as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getFolioviaje());
            // Rendered before executing so that a failing statement is still logged together with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by key first, on a separate connection, and returns -1 without updating
     * when none is found. Otherwise it overwrites the eight non-key columns with obj's values and
     * returns the affected row count, or -1 on SQLException. Key columns appear only in the WHERE
     * clause, so this method cannot change them.
     */
    @Override
    public int edit(Relacion_embarque obj) {
        lastQuery = "";
        // find resets lastQuery as well, so its SELECT text is later replaced by the UPDATE text.
        Relacion_embarque original = find(obj);
        if (original != null) {
            Relacion_embarque o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getCantidadtalones());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdejecutivo());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getFolioviaje());
                // Key values come last to fill the WHERE placeholders.
                pp.setString(i++, o.getFoliorelacion());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so this runs after every
                // successful update, even one matching 0 rows, and lastQuery becomes the diff
                // against the row loaded above.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else {
            return -1;
        }
    }

    /**
     * Deletes by the three key fields only, ignoring the other fields of o. Returns the number of
     * deleted rows, 0 when nothing matched, or -1 on SQLException.
     */
    @Override
    public int remove(Relacion_embarque o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorelacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only o's key fields and returns a new entity built from the first matching row, or null
     * when no row matches or the query fails. The caller's object is not modified, because only
     * the local reference is rebound.
     */
    @Override
    public Relacion_embarque find(Relacion_embarque o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorelacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            }
            else {
                return null;
            }
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, with optional criteria, and maps each row into a
     * ModelMap holding one model per join alias. A null jb yields an empty list. Any exception,
     * including those thrown by getMapFromRS, is logged and yields null.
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
            }
            else {
                // WHERE is prefixed only when there are values to bind; otherwise the criteria
                // text is appended directly to the base text with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the n-th value fills the n-th placeholder
                    // of the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the join chain at the first join, with
                // column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Handles criteria the same way as the joined variant but against the plain SELECT * and maps
     * each row with getEntityFromRS. A null cb selects every row, and a SQLException yields null
     * instead of a list.
     */
    @Override
    public List<Relacion_embarque> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacion_embarque o = null;
        List<Relacion_embarque> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(Relacion_embarqueDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(Relacion_embarqueDao.FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(Relacion_embarqueDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = Relacion_embarqueDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Relacion_embarque> findAll() {
        // Passing null makes findBy run FIND_BY_BASE with no criteria.
        return findBy(null);
    }

    /**
     * Runs query plus optional criteria and returns the integer in the first column of the first
     * row: 0 if no row comes back, -1 on SQLException. Example: for GET_COUNT with criteria
     * binding one value, the statement is GET_COUNT + " WHERE " + criteria and the count comes
     * from rs.getInt(1).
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
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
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
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, Relacion_embarqueDao.GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM's. The returned Timestamp is a java.util.Date subclass, and lastQuery is
     * left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
            else {
                return null;
            }
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row at the cursor's current position by column name, so callers must already have
     * called rs.next(). Following JDBC getInt and getLong, SQL NULL numbers read as 0, while
     * dates, times and strings come back null.
     */
    @Override
    public Relacion_embarque getEntityFromRS(ResultSet rs)
            throws SQLException {
        Relacion_embarque o = null;
        if (rs != null) {
            o = new Relacion_embarque();
            o.setFoliorelacion(rs.getString("foliorelacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCantidadtalones(rs.getInt("cantidadtalones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdejecutivo(rs.getInt("idejecutivo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setFolioviaje(rs.getString("folioviaje"));
            return o;
        }
        else {
            return null;
        }
    }

    /**
     * Fills one Relacion_embarque from columns labelled alias.column, then hands the rest of the
     * row to the DAO of the next join, mapping a chain of joins recursively. The alias comes from
     * actual when it is given, otherwise from the next join in the iterator. The deepest call
     * creates the ModelMap and each level adds its model on the way back, so the map ends up keyed
     * by every join alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacion_embarque o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Relacion_embarque();

            o.setFoliorelacion(rs.getString(alias + ".foliorelacion"));
            // index advances once per column, eleven times in all, and is not used for reading
            // here; it only tells the next DAO where its columns start, so 1 in gives 12 out.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCantidadtalones(rs.getInt(alias + ".cantidadtalones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdejecutivo(rs.getInt(alias + ".idejecutivo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setFolioviaje(rs.getString(alias + ".folioviaje"));
            index++;

            // The shared iterator advances here, so the next DAO receives both the join it maps
            // and the joins that remain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped. This RuntimeException escapes
                    // SQLException handlers, although findBy with a JoinBuilder catches it as
                    // Exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The joined table's DAO is fetched from the Guice injector by class, so that
                // class must be obtainable from the injector.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // Last join in the chain: starts the map that each earlier level then adds its
                // model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE for logging only, listing just the columns whose values differ between
     * before and after, and renders it with the new values and the key. Returns an empty string
     * when nothing differs. Example: if only estatus changes from 1 to 2, the result is SET
     * estatus = ? WHERE foliorelacion = ? AND idcliente = ? AND idoficina = ?, rendered by DBUtils
     * with 2 and the three keys.
     */
    private String getShortUpdate(Relacion_embarque before, Relacion_embarque after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.relacion_embarque SET ";
        if (!before.getFoliorelacion().equals(after.getFoliorelacion())) {
            temp += "foliorelacion = ?, ";
            lista.add(after.getFoliorelacion());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getCantidadtalones() != after.getCantidadtalones()) {
            temp += "cantidadtalones = ?, ";
            lista.add(after.getCantidadtalones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdejecutivo() != after.getIdejecutivo()) {
            temp += "idejecutivo = ?, ";
            lista.add(after.getIdejecutivo());
        }
        // A non-null before that is unequal to after counts as a change; otherwise a change is
        // recorded only when exactly one side is null, so two nulls or two equal dates are left
        // out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }

        if (!temp.equals("UPDATE talones.relacion_embarque SET ")) {
            // Drops the trailing comma and space left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE foliorelacion = ? AND idcliente = ? AND idoficina = ?";
            // Key values go last, in the same order as the WHERE placeholders.
            lista.add(after.getFoliorelacion());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
