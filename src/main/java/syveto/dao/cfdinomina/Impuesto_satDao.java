/*
 * Reads and writes rows of the cfdinomina.impuesto_sat table as Impuesto_sat objects over plain
 * JDBC. Each statement-running method opens its own connection from persistencia for the injected
 * server value, runs one prepared statement, and closes result set, statement and connection in a
 * finally block, so no connection is held between calls. Those methods reset lastQuery, then store
 * the statement with its parameters filled in; the logger prints it on failure and callers can
 * read it afterward. Failures come back as -1 for writes and counts and null for lookups and
 * lists. Rows become objects through getEntityFromRS, or through getMapFromRS when a JoinBuilder
 * chains several DAOs over aliased columns.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Impuesto_sat;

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
 * Implementing GenericDao lets a join chain obtain this class from the injector and call its
 * getMapFromRS, the same way this class reaches the DAO of the next join.
 */
public class Impuesto_satDao implements GenericDao<Impuesto_sat> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent statement with its values inlined. After a successful edit it holds
     * the shorter update that lists only changed columns, or an empty string when nothing changed.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the persistence helper and the string bound under the name Server13; the
     * string is only passed on to persistencia.connect.
     */
    @Inject
    public Impuesto_satDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The findBy and getCount paths append criteria text to these base statements, so they must
     * not carry a WHERE of their own.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.impuesto_sat";
    private final static String FIND_BY_BASE = "SELECT * FROM cfdinomina.impuesto_sat";
    private final static String FIND_BY_ID = "SELECT * FROM cfdinomina.impuesto_sat WHERE idimpuesto = ? ";
    /**
     * Uses no column list, so the fourteen placeholders must stay in the table's column order. The
     * leading null fills the key column, and the key comes back through getGeneratedKeys.
     */
    private final static String INSERT = "INSERT INTO cfdinomina.impuesto_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM cfdinomina.impuesto_sat WHERE idimpuesto = ? ";
    /**
     * Sets all fourteen non-key columns and matches on idimpuesto, so edit binds the key as the
     * fifteenth parameter.
     */
    private final static String UPDATE = "UPDATE cfdinomina.impuesto_sat SET impuesto = ?, descripcion = ?, retención = ?, "
            + "traslado = ?, local_federal = ?, entidad_aplica = ?, tipoimpuesto = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, "
            + "version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idimpuesto = ?";

    /**
     * Binds the fields in the same order as the INSERT placeholders and returns the new key. It
     * returns -1 on SQLException.
     */
    @Override
    public long create(Impuesto_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below yield the id assigned by
            // the database.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getImpuesto());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getRetención());
            pp.setInt(i++, o.getTraslado());
            pp.setInt(i++, o.getLocal_federal());
            pp.setString(i++, o.getEntidad_aplica());
            pp.setInt(i++, o.getTipoimpuesto());

            // Each date field is rebuilt as a java.sql.Date from its millisecond value. A null
            // field is passed through as null instead of being dereferenced.
            pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);

            pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);

            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());

            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);

            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // lastQuery is set before execution, so the failure log shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the first generated key if
            // the driver returns one. For example, one row inserted with assigned id 57 returns
            // 57; with no generated key it returns 1.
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
     * Loads the stored row by obj's id first. If no row has that id, or the lookup fails, edit
     * returns -1 without a second statement. The find call also resets lastQuery, which is why
     * lastQuery is set again below.
     */
    @Override
    public int edit(Impuesto_sat obj) {
        lastQuery = "";
        Impuesto_sat original = find(obj);
        if (original != null) {
            Impuesto_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getImpuesto());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getRetención());
                pp.setInt(i++, o.getTraslado());
                pp.setInt(i++, o.getLocal_federal());
                pp.setString(i++, o.getEntidad_aplica());
                pp.setInt(i++, o.getTipoimpuesto());

                pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);

                pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);

                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());

                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);

                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                pp.setInt(i++, o.getIdimpuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by getShortUpdate's text, which compares the
                // row loaded before the update with obj. For example, if only descripcion changed
                // it holds a one-column UPDATE, and if nothing changed it is empty.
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
     * Deletes by idimpuesto alone and ignores o's other fields. It returns the number of rows
     * deleted, which is 0 when no row had that id, or -1 on SQLException.
     */
    @Override
    public int remove(Impuesto_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdimpuesto());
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
     * Looks up the row by o's idimpuesto and returns a new object built from it, not o itself. It
     * returns null both when no row matches and when the query fails.
     */
    @Override
    public Impuesto_sat find(Impuesto_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdimpuesto());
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
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb returns an empty list without
     * connecting. Any exception, including one thrown while mapping joins, makes the method return
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is added only when cb has bound values. With no values, the prepared criteria
            // text is appended unchanged, so it must already contain any keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so the placeholder
                    // order in cb's criteria must match its values list.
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
                // A new iterator is taken for each row, so every row's mapping walks the joins
                // from the first; getMapFromRS consumes the iterator as it recurses.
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
     * Uses the same criteria handling as the join variant, but over FIND_BY_BASE, with unprefixed
     * columns read by getEntityFromRS. A null cb selects every row. No match gives an empty list;
     * an SQLException gives null.
     */
    @Override
    public List<Impuesto_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Impuesto_sat o = null;
        List<Impuesto_sat> list = new ArrayList<Impuesto_sat>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
     * A null criteria sends FIND_BY_BASE without a filter, so this returns the whole table, or
     * null on failure.
     */
    @Override
    public List<Impuesto_sat> findAll() {
        return findBy(null);
    }

    /**
     * Appends cb to a caller-supplied counting statement and returns the first column of the first
     * row. It returns 0 when the query yields no row and -1 on SQLException. The query must give
     * the count in its first column, and it must not contain a WHERE when cb has values, because
     * one is appended.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
     * Counts the impuesto_sat rows that match cb, using GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, because the null criteria sends GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server rather
     * than the JVM clock. lastQuery is not touched here, and the fixed text is what gets logged on
     * failure. It returns null if the query fails or yields no row.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(
                    "SELECT " + "CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column name without moving the cursor, so callers must call
     * next() first. A null rs gives null. SQL NULL in an integer column comes back as 0 through
     * getInt, while string, date and time fields stay null.
     */
    @Override
    public Impuesto_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Impuesto_sat o = null;
        if (rs != null) {
            o = new Impuesto_sat();
            o.setIdimpuesto(rs.getInt("idimpuesto"));
            o.setImpuesto(rs.getString("impuesto"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setRetención(rs.getInt("retención"));
            o.setTraslado(rs.getInt("traslado"));
            o.setLocal_federal(rs.getInt("local_federal"));
            o.setEntidad_aplica(rs.getString("entidad_aplica"));
            o.setTipoimpuesto(rs.getInt("tipoimpuesto"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one Impuesto_sat from columns prefixed with a join alias, then passes the same row to
     * the next join's DAO. When actual is null, this DAO is the first join and takes its own Join
     * from the iterator; otherwise actual is the Join that the previous DAO already took.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Impuesto_sat o = null;
        // With a null rs or iterator nothing is built and null is returned, and findBy skips that
        // row.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Impuesto_sat();
            // index counts the columns consumed, fifteen per Impuesto_sat, and is passed to the
            // next DAO. For example, starting at 1 it reaches 16. The reads themselves use
            // alias-qualified labels, not index.
            o.setIdimpuesto(rs.getInt(alias + ".idimpuesto"));
            index++;
            o.setImpuesto(rs.getString(alias + ".impuesto"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setRetención(rs.getInt(alias + ".retención"));
            index++;
            o.setTraslado(rs.getInt(alias + ".traslado"));
            index++;
            o.setLocal_federal(rs.getInt(alias + ".local_federal"));
            index++;
            o.setEntidad_aplica(rs.getString(alias + ".entidad_aplica"));
            index++;
            o.setTipoimpuesto(rs.getInt(alias + ".tipoimpuesto"));
            index++;
            o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
            index++;
            o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
            index++;
            o.setVersion_reg(rs.getString(alias + ".version_reg"));
            index++;
            o.setRevision(rs.getString(alias + ".revision"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each further Join must name a DAO class, and the instance comes from the injector.
            // Passing this same iterator makes joins get consumed in JoinBuilder order. A missing
            // DAO throws, and findBy catches the exception and returns null.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // The model is added after the recursive call returns. The last DAO in the chain
            // creates the empty map, and for joins a then b, b's model is added before a's.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the edited object field by field. It builds an UPDATE that sets
     * only the differing columns to after's values, with the values inlined by DBUtils. This text
     * is only returned, not executed here, and it is empty when nothing differs.
     */
    private String getShortUpdate(Impuesto_sat before, Impuesto_sat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE cfdinomina.impuesto_sat SET ";
        if (before.getIdimpuesto() != after.getIdimpuesto()) {
            temp += "idimpuesto = ?, ";
            lista.add(after.getIdimpuesto());
        }
        if (!before.getImpuesto().equals(after.getImpuesto())) {
            temp += "impuesto = ?, ";
            lista.add(after.getImpuesto());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getRetención() != after.getRetención()) {
            temp += "retención = ?, ";
            lista.add(after.getRetención());
        }
        if (before.getTraslado() != after.getTraslado()) {
            temp += "traslado = ?, ";
            lista.add(after.getTraslado());
        }
        if (before.getLocal_federal() != after.getLocal_federal()) {
            temp += "local_federal = ?, ";
            lista.add(after.getLocal_federal());
        }
        if (!before.getEntidad_aplica().equals(after.getEntidad_aplica())) {
            temp += "entidad_aplica = ?, ";
            lista.add(after.getEntidad_aplica());
        }
        if (before.getTipoimpuesto() != after.getTipoimpuesto()) {
            temp += "tipoimpuesto = ?, ";
            lista.add(after.getTipoimpuesto());
        }

        // Nullable fields take two branches. The first catches a non-null before that differs from
        // after, including a null after. The second catches a null before with a non-null after.
        // Both null counts as unchanged, so for example a null before and a set after adds the
        // column, while two nulls add nothing.
        if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        } else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }
        if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        } else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }
        if (!before.getVersion_reg().equals(after.getVersion_reg())) {
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        if (!before.getRevision().equals(after.getRevision())) {
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If any column was added, the trailing comma and space are cut and the key is appended as
        // the last value. For example, "SET revision = ?, " becomes "SET revision = ? WHERE
        // idimpuesto = ?" with the values [after's revision, after's id].
        if (!temp.equals("UPDATE cfdinomina.impuesto_sat SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idimpuesto = ?";
            lista.add(after.getIdimpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
