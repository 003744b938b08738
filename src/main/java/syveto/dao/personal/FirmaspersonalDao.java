/*
 * Reads and writes rows of personal.firmaspersonal through JDBC. Each method that runs SQL opens
 * its own connection from the injected Persistencia for the injected server, and closes the
 * statement, result set and connection in its finally block. The data methods first clear
 * lastQuery and then store the SQL text with its parameters filled in, so getLastQuery reports the
 * latest statement even when execution fails; SQL errors are logged and returned as -1 or null
 * rather than thrown. Rows become Firmaspersonal objects through getEntityFromRS, or, for join
 * queries, ModelMap entries built by getMapFromRS, which hands the remaining joins to other DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Firmaspersonal;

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
import java.util.Objects;
import java.util.logging.Level;

public class FirmaspersonalDao implements GenericDao<Firmaspersonal> {

    /**
     * acceso a las conexiones de base de datos
     */
    protected Persistencia persistencia;
    /**
     * nombre del server a donde se deberá conectar
     */
    protected String server;
    /**
     * mantiene la última query ejecutada por medio de prepare Statement
     */
    protected String lastQuery = "";
    /**
     * Default base statement for getCount(CriteriaBuilder); any criteria are appended after it
     * exactly as in the find methods.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.firmaspersonal";
    /**
     * encuentra todos los resultados de la tabla
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.firmaspersonal";
    /**
     * busqueda por identificadores únicos
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.firmaspersonal WHERE idpersonalfirma = ? ";
    /**
     * Positional insert with no column list, so the five bound values must follow the table's
     * column order, which create binds as idpersonalfirma, firmapersonal, idpersonal, fechamod,
     * horamod.
     */
    private static final String INSERT = "INSERT INTO personal.firmaspersonal VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.firmaspersonal WHERE idpersonalfirma = ? ";
    /**
     * Rewrites every non-key column; the key is bound last because it fills the fifth placeholder,
     * the one in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE personal.firmaspersonal SET firmapersonal = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpersonalfirma = ?";

    /**
     * Guice supplies the connection source and the server name bound as Server13, which every
     * SQL-running method passes to persistencia.connect.
     */
    @Inject
    public FirmaspersonalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the entity with its own idpersonalfirma, so the caller chooses the key. Returns the
     * affected-row count from executeUpdate (1 for a normal insert), not a generated key, and -1
     * on SQLException.
     */
    @Override
    public long create(Firmaspersonal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonalfirma());
            pp.setString(i++, o.getFirmapersonal());
            pp.setInt(i++, o.getIdpersonal());
            // Dates and times are copied into java.sql types through their millisecond value; a
            // null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The readable query is stored before execution so the logged text is available if
            // executeUpdate fails.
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
     * Returns -1 without updating when no row with this id exists; otherwise the row count from
     * the UPDATE, or -1 on SQLException. The call to find costs an extra connection but yields the
     * stored values that getShortUpdate compares against.
     */
    @Override
    public int edit(Firmaspersonal obj) {
        lastQuery = "";
        Firmaspersonal original = find(obj);
        if (original != null) {
            Firmaspersonal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFirmapersonal());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalfirma());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery holds only the changed columns instead of the full
                // statement, and becomes an empty string if nothing changed. Because find looked
                // up the same id, idpersonalfirma never differs here, so only the other four
                // columns can appear.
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
        } else {
            return -1;
        }

    }

    /**
     * Deletes by idpersonalfirma alone; other fields of the argument are ignored. Returns the
     * deleted-row count, so 0 means no matching row, and -1 on SQLException.
     */
    @Override
    public int remove(Firmaspersonal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonalfirma());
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
     * Looks up by idpersonalfirma and returns a new object built from the row rather than the
     * argument; null when no row matches or on SQLException.
     */
    @Override
    public Firmaspersonal find(Firmaspersonal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonalfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Runs the join SQL produced by jb.toString() and turns each row into a ModelMap keyed by join
     * alias. A null jb yields an empty list; any exception, including a join with no DAO class, is
     * logged and yields null.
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
            // WHERE is inserted only when the criteria carry bound values; with no values the
            // prepared criteria are appended directly with no separator, and with no builder the
            // join text runs unfiltered.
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
                    // Values are bound in list order, so they must line up with the placeholders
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
                // A fresh iterator for each row restarts the alias chain at the first join, and
                // index 1 marks the first column.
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
     * Same criteria handling as the join variant but on the whole table. Returns an empty list
     * when no row matches and null on SQLException.
     */
    @Override
    public List<Firmaspersonal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Firmaspersonal o = null;
        List<Firmaspersonal> list = new ArrayList<>();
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

    @Override
    public List<Firmaspersonal> findAll() {
        // A null builder selects every row unfiltered.
        return findBy(null);
    }

    /**
     * Runs query with the criteria appended as the find methods do and reads the first column of
     * the first row. Returns 0 when no row comes back and -1 on SQLException; query is used
     * verbatim, so its first column must hold the count.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null builder adds no filter, so this counts every row.
        return getCount(null);
    }

    /**
     * Takes the timestamp from the database server instead of the JVM clock, returning the
     * java.sql.Timestamp as a java.util.Date; null when no row is returned or on SQLException.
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

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * rs with next(). A null rs gives null; SQL NULL in the integer columns comes back as 0 from
     * getInt.
     */
    @Override
    public Firmaspersonal getEntityFromRS(ResultSet rs) throws SQLException {
        Firmaspersonal o = null;
        if (rs != null) {
            o = new Firmaspersonal();
            o.setIdpersonalfirma(rs.getInt("idpersonalfirma"));
            o.setFirmapersonal(rs.getString("firmapersonal"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one link of a join chain: reads this table's columns qualified by its alias, then
     * delegates to the next join's DAO or starts an empty ModelMap, and on the way back adds its
     * own entity under its alias. The recursion returns from the last join first, so once the top
     * call returns the map holds one entity per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Firmaspersonal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a preceding DAO already took this join from the iterator; on the
            // first call the alias comes from the next join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Firmaspersonal();
            o.setIdpersonalfirma(rs.getInt(alias + ".idpersonalfirma"));
            // index grows by one per column read, five in all, so a chain starting at 1 passes 6
            // to the next DAO; the lookups here use column names, not index.
            index++;
            o.setFirmapersonal(rs.getString(alias + ".firmapersonal"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // el siguiente join de la cadena lo arma su propio dao
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is fetched from the injector by class and receives the same
                // iterator, so it consumes joins from where this one stopped.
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
     * arma la query de actualización solo con los campos que cambiaron
     */
    private String getShortUpdate(Firmaspersonal before, Firmaspersonal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.firmaspersonal SET ";
        if (before.getIdpersonalfirma() != after.getIdpersonalfirma()) {
            temp += "idpersonalfirma = ?, ";
            lista.add(after.getIdpersonalfirma());
        }
        if (!Objects.equals(before.getFirmapersonal(), after.getFirmapersonal())) {
            temp += "firmapersonal = ?, ";
            lista.add(after.getFirmapersonal());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value, including a null after value; the else
        // branch covers before null and after non-null, which equals cannot test.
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
        // Removes the trailing comma and space left by the last SET item before adding the key
        // filter. Example: if only idpersonal changed from 3 to 4, temp ends as SET idpersonal = ?
        // WHERE idpersonalfirma = ? with values 4 and the id.
        if (!temp.equals("UPDATE personal.firmaspersonal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonalfirma = ?";
            lista.add(after.getIdpersonalfirma());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
