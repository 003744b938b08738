/*
 * Reads and writes rows of monitoreo.num_incidencias through plain JDBC, with idunidad as the key
 * for lookup, update and delete. Each method that runs SQL gets a connection from persistencia for
 * the injected server name, runs one prepared statement and closes everything in finally. SQL
 * failures are logged and turned into -1 or null rather than thrown. Each such call except
 * getCurrentDate first clears the shared lastQuery field and then stores the SQL text with its
 * values filled in, so getLastQuery reflects whichever call ran last on this instance. edit first
 * calls find to load the stored row, and the join variant of findBy chains getMapFromRS across
 * other DAOs obtained from the injector.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Num_incidencias;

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

public class Num_incidenciasDao implements GenericDao<Num_incidencias> {

    /**
     * Source of connections; connect is called with server on every database call.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect, bound by the "Server13" name at
     * injection.
     */
    protected String server;

    /**
     * Text of the most recent statement with values filled in; set before execution so a failing
     * statement's text reaches the log.
     */
    protected String lastQuery = "";

    /**
     * Guice builds this DAO and supplies both the persistence object and the named server string.
     */
    @Inject
    public Num_incidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns-only UPDATE, or an empty string when
     * no column differed; when edit finds no stored row it still holds find's SELECT.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for getCount(cb) and getCount(); criteria text is appended to it by getCount(cb,
     * query).
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.num_incidencias";

    private final static String FIND_BY_BASE = "SELECT * FROM monitoreo.num_incidencias";

    /**
     * idunidad is the only column used to identify a row.
     */
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idunidad = ? ";

    /**
     * No column list is given, so values are matched to the table's columns by position in the
     * order create binds them: idunidad, noeconomico, idoperador, contador, idaviso, idpersonal,
     * idoficina, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO monitoreo.num_incidencias VALUES (?,?,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM monitoreo.num_incidencias WHERE idunidad = ? ";

    /**
     * idunidad appears only in the WHERE clause, so edit can never change a row's key; its
     * parameter is bound last.
     */
    private final static String UPDATE = "UPDATE monitoreo.num_incidencias SET noeconomico = ?, idoperador = ?, contador = ?, idaviso = ?, idpersonal = ?, idoficina = ?, fechamod = ?, horamod = ? WHERE idunidad = ?";

    @Override
    public long create(Num_incidencias o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken outside the try, so a failure inside connect leaves nothing to
        // close here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getContador());
            pp.setString(i++, o.getIdaviso());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            // java.util.Date values are turned into java.sql.Date through their millisecond time;
            // a null field is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // Same conversion for the time column, keeping null as null.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            // The exception is logged with the recorded SQL and not rethrown; the caller only sees
            // -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Num_incidencias obj) {
        lastQuery = "";
        // find clears lastQuery and leaves its own SELECT there, which is what remains if no row
        // is found.
        Num_incidencias original = find(obj);

        if (original != null) {
            Num_incidencias o = obj;
            int key = -1;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getContador());
                pp.setString(i++, o.getIdaviso());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Bound ninth to match the single placeholder in the WHERE clause.
                pp.setInt(i++, o.getIdunidad());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                key = ps.executeUpdate();
                
                // executeUpdate returns zero or more on success, so any completed update replaces
                // the logged text with the diff built from the row read before the change.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Num_incidencias o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Num_incidencias find(Num_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Returning here still runs the finally block, so the statement and connection are
            // closed.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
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
                    for (Object value : cb.getValuesList()) {
                        // Values are bound from position 1 in list order, so they must follow the
                        // order of the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                    lastQuery = jb.toString();
                }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so this DAO takes the first join for its own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Num_incidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Num_incidencias o = null;
        List<Num_incidencias> list = new ArrayList<>();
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Num_incidencias> findAll() {
        // A null criteria builder selects every row with no filter.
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
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                    lastQuery = query;
                }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching cb using the table's own COUNT query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row in the table.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Num_incidencias getEntityFromRS(ResultSet rs) throws SQLException {
        Num_incidencias o = null;

        if (rs == null) {
            return null;
        }
        o = new Num_incidencias();
        o.setIdunidad(rs.getInt("idunidad"));
        o.setNoeconomico(rs.getString("noeconomico"));
        o.setIdoperador(rs.getInt("idoperador"));
        o.setContador(rs.getInt("contador"));
        o.setIdaviso(rs.getString("idaviso"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setIdoficina(rs.getString("idoficina"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Num_incidencias o = null;

        if (rs == null || join == null) {
            return null;
        }
        String alias = null;

        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Num_incidencias();
        o.setIdunidad(rs.getInt(alias + ".idunidad"));
        // index advances once per column read, nine in all, and is handed to the next DAO; reads
        // here use column labels, not index.
        index++;
        o.setNoeconomico(rs.getString(alias + ".noeconomico"));
        index++;
        o.setIdoperador(rs.getInt(alias + ".idoperador"));
        index++;
        o.setContador(rs.getInt(alias + ".contador"));
        index++;
        o.setIdaviso(rs.getString(alias + ".idaviso"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;
        if (join.hasNext()) {
            Join j = join.next();
            // Each join after the first must name its DAO class, since that class is fetched from
            // the injector to read its columns.
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);

        return mc;

    }

    /**
     * Builds a logging-only UPDATE text naming just the columns whose values differ, with after's
     * values filled in; ints are compared with != and strings with the null-safe Objects.equals.
     */
    private String getShortUpdate(Num_incidencias before, Num_incidencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.num_incidencias SET ";

        // When called from edit, both objects share the idunidad that find looked up, so this
        // branch does not add anything there.
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getContador() != after.getContador()) {
            temp += "contador = ?, ";
            lista.add(after.getContador());
        }
        if (!Objects.equals(before.getIdaviso(), after.getIdaviso())) {
            temp += "idaviso = ?, ";
            lista.add(after.getIdaviso());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // This branch covers a non-null old date that differs from the new one, including a new
        // null; the else branch covers a null old date with a non-null new one, and two nulls
        // count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as the date column, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If any column was added, the trailing ", " is cut and the key condition appended; with
        // only contador changed from 3 to 4 this gives "UPDATE monitoreo.num_incidencias SET
        // contador = ? WHERE idunidad = ?" with values [4, idunidad].
        if (!temp.equals("UPDATE monitoreo.num_incidencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ?";
            lista.add(after.getIdunidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
