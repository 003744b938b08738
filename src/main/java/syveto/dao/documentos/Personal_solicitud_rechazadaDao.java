/*
 * Data access for the documentos.personal_solicitud_rechazada table: insert, update, delete,
 * lookup by id, filtered listing, counting, and a mapper used inside multi-table joins. Each
 * public operation opens its own connection from persistencia for the injected server name, runs
 * one prepared statement, and closes the result set, statement and connection in its finally
 * block. Every operation except getCurrentDate first clears lastQuery, then stores a readable copy
 * of the SQL with its parameters filled in, so callers can read getLastQuery() afterwards for
 * logging. Failures are logged, not thrown, and come back as -1 or null.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Personal_solicitud_rechazada;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class Personal_solicitud_rechazadaDao implements GenericDao<Personal_solicitud_rechazada> {

    /**
     * Supplies the connections; connect(server) is called once per operation.
     */
    protected Persistencia persistencia;

    /**
     * Name of the database server to connect to, taken from the "Server13" binding at
     * construction.
     */
    protected String server;

    /**
     * Readable form of the last statement this instance built, shared by all its methods and
     * overwritten on each call; it is also the text logged when a SQLException is caught.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.personal_solicitud_rechazada";

    private static final String FIND_BY_BASE = "SELECT * FROM documentos.personal_solicitud_rechazada";

    private static final String FIND_BY_ID = "SELECT * FROM documentos.personal_solicitud_rechazada WHERE id_personal_solicitud_rechazada = ? ";

    /**
     * The leading null fills the key column, and the five placeholders follow the order create
     * binds: id_personal_solicitud, id_motivo_rechazo_tipo_solicitud_proceso, fecha, hora,
     * detalle.
     */
    private static final String INSERT = "INSERT INTO documentos.personal_solicitud_rechazada VALUES (null,?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.personal_solicitud_rechazada VALUES (null,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM documentos.personal_solicitud_rechazada WHERE id_personal_solicitud_rechazada = ? ";

    /**
     * The first five placeholders hold the new values; the sixth, in the WHERE clause, is the row
     * id, so edit must bind it last.
     */
    private static final String UPDATE = "UPDATE documentos.personal_solicitud_rechazada SET id_personal_solicitud = ?, id_motivo_rechazo_tipo_solicitud_proceso = ?, fecha = ?, hora = ?, detalle = ? WHERE id_personal_solicitud_rechazada = ?";

    @Inject
    public Personal_solicitud_rechazadaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Each new instance starts in plain INSERT mode; only setIGNORE changes this.
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the entity and returns its generated key, or -1 after a logged SQLException. Its own
     * id field is ignored because the statement passes null for the key.
     */
    public long create(Personal_solicitud_rechazada o) {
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

            int i = 1;

            pp.setInt(i++, o.getId_personal_solicitud());
            pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
            // The entity's date and time are turned into java.sql.Date and java.sql.Time; a null
            // value is passed on as null rather than failing.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getDetalle());

            // The logged text must match the statement actually prepared, so the same IGNORE test
            // is repeated here.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key first holds the affected-row count and is replaced by the generated id if the
            // driver returns one. An INSERT IGNORE that skips a duplicate may give no key, so the
            // method would return the count, 0.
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

    /**
     * Updates the row with obj's id and returns the driver's affected-row count. It returns -1
     * when no row has that id or a SQLException is logged.
     */
    public int edit(Personal_solicitud_rechazada obj) {
        lastQuery = "";
        Personal_solicitud_rechazada o = null;
        // Loads the stored row first, both to refuse edits of rows that do not exist and to keep
        // the old values for getShortUpdate. This call opens and closes a connection of its own.
        Personal_solicitud_rechazada original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_personal_solicitud());
                pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getDetalle());
                // The id is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId_personal_solicitud_rechazada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update runs, lastQuery is replaced by a statement listing only the
                    // changed columns. If nothing differed from the stored row, it becomes an
                    // empty string.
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

    /**
     * Deletes by id only; the other fields of o are not read. Returns the affected-row count, 0 if
     * the id did not exist, or -1 after a logged SQLException.
     */
    public int remove(Personal_solicitud_rechazada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_solicitud_rechazada());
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

    /**
     * Looks up one row by o's id and returns a new entity built from it. It returns null both when
     * no row matches and when a SQLException is logged, so callers cannot tell the two apart.
     */
    public Personal_solicitud_rechazada find(Personal_solicitud_rechazada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_solicitud_rechazada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
                return o;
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

    /**
     * Runs a join query whose SELECT and FROM text comes from jb.toString(), optionally followed
     * by cb's criteria. Each row becomes a ModelMap keyed by join alias. A null jb gives an empty
     * list with no database access; a logged error gives null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Three cases. With no cb, the join text runs as is. With no bound values, the
            // criteria text is appended directly with no " WHERE ", so it must bring any keyword
            // it needs. Otherwise " WHERE " is placed before the criteria.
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
                    // Values are bound by position in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria().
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
                // A fresh iterator is passed for each row, because getMapFromRS uses up the join
                // list as it moves along the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same three-case query building as the join variant, but on a plain SELECT * of this table,
     * with each row mapped by getEntityFromRS. A null cb lists every row; a logged SQLException
     * gives null.
     */
    public List<Personal_solicitud_rechazada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personal_solicitud_rechazada o = null;
        List<Personal_solicitud_rechazada> list = new ArrayList();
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    public List<Personal_solicitud_rechazada> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with cb's criteria added in the same three ways as findBy and returns the first
     * column of the first row. It returns 0 if there is no row and -1 after a logged SQLException.
     * query must end where a WHERE clause or appended criteria can follow.
     */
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the time comes from the server clock and not
     * the JVM's. It does not touch lastQuery. Returns null if there is no row or an error is
     * logged.
     */
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
                return o;
            }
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

    /**
     * Maps the current row by plain column names, so it fits SELECT * results of this table. The
     * caller must already have moved rs onto a row; only a null rs gives null.
     */
    public Personal_solicitud_rechazada getEntityFromRS(ResultSet rs) throws SQLException {
        Personal_solicitud_rechazada o = null;
        if (rs != null) {
            o = new Personal_solicitud_rechazada();
            o.setId_personal_solicitud_rechazada(  rs.getInt("id_personal_solicitud_rechazada"));
            o.setId_personal_solicitud(  rs.getInt("id_personal_solicitud"));
            o.setId_motivo_rechazo_tipo_solicitud_proceso(  rs.getInt("id_motivo_rechazo_tipo_solicitud_proceso"));
            o.setFecha(  rs.getDate("fecha"));
            o.setHora(  rs.getTime("hora"));
            o.setDetalle(  rs.getString("detalle"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one link of a join chain. It reads this table's columns under an alias, hands the
     * rest of the chain to the next Join's DAO, then adds its own entity under its alias on the
     * way back. The innermost call creates the empty ModelMap, so the result holds one model for
     * each alias visited.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personal_solicitud_rechazada o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes actual as null and takes the first Join from the iterator.
            // Later calls get the Join their caller already took, so nothing is consumed twice.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Personal_solicitud_rechazada();

            o.setId_personal_solicitud_rechazada(  rs.getInt(alias + ".id_personal_solicitud_rechazada"));
            // index counts the columns used so far, six for this table. Starting at 1 it reaches 7
            // and is passed on, although the reads here go by alias-qualified name and not by
            // position.
            index++;
            o.setId_personal_solicitud(  rs.getInt(alias + ".id_personal_solicitud"));
            index++;
            o.setId_motivo_rechazo_tipo_solicitud_proceso(  rs.getInt(alias + ".id_motivo_rechazo_tipo_solicitud_proceso"));
            index++;
            o.setFecha(  rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(  rs.getTime(alias + ".hora"));
            index++;
            o.setDetalle(  rs.getString(alias + ".detalle"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the injection container from the class stored in
                // the Join, and its getMapFromRS carries on with the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after. Example: if only detalle changed, the result is "UPDATE
     * documentos.personal_solicitud_rechazada SET detalle = ? WHERE
     * id_personal_solicitud_rechazada = ?" with the new detalle and the id filled in.
     */
    private String getShortUpdate(Personal_solicitud_rechazada before, Personal_solicitud_rechazada after) throws SQLException {
        java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE documentos.personal_solicitud_rechazada SET ";

        // The int fields compare by value with !=, and each change adds a "col = ?, " piece and
        // its value in the same order.
        if (before.getId_personal_solicitud_rechazada() != after.getId_personal_solicitud_rechazada()) {
            temp += "id_personal_solicitud_rechazada = ?, ";
            lista.add(after.getId_personal_solicitud_rechazada());
        }
        if (before.getId_personal_solicitud() != after.getId_personal_solicitud()) {
            temp += "id_personal_solicitud = ?, ";
            lista.add(after.getId_personal_solicitud());
        }
        if (before.getId_motivo_rechazo_tipo_solicitud_proceso() != after.getId_motivo_rechazo_tipo_solicitud_proceso()) {
            temp += "id_motivo_rechazo_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_motivo_rechazo_tipo_solicitud_proceso());
        }
        // Dates compare with equals when before has one. Otherwise the else branch catches the
        // null cases: before null and after set counts as a change, and both null does not.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // Objects.equals handles nulls on either side, so a change between null and text counts,
        // and two nulls do not.
        if (!java.util.Objects.equals(before.getDetalle(), after.getDetalle())) {
            temp += "detalle = ?, ";
            lista.add(after.getDetalle());
        }

        // If no piece was added, the text is unchanged and an empty string is returned. Otherwise
        // the trailing ", " is cut off (length - 2) and the id is added as the last value for the
        // WHERE placeholder.
        if (!temp.equals("UPDATE documentos.personal_solicitud_rechazada SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_personal_solicitud_rechazada = ?";
            lista.add(after.getId_personal_solicitud_rechazada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Switches create between plain INSERT and INSERT IGNORE for later calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
