/*
 * Maps rows of the talones.remisionesweb table to Remisionesweb objects and back through plain
 * JDBC, serving the GenericDao contract for insert, update, delete, lookup by folioremision,
 * criteria searches, joined searches and counts. Every database method opens its own connection
 * from the injected Persistencia for the configured server name, binds parameters by position, and
 * closes result set, statement and connection in a finally block. Most calls record a readable
 * copy of the executed SQL in the shared lastQuery field, which is also passed to the logger on
 * SQLException. Failures come back as -1 or null rather than being thrown. Edits first read the
 * stored row so the recorded query can list only changed columns, and joined searches hand the
 * same ResultSet down a chain of DAOs, each filling its own model from alias-qualified columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Remisionesweb;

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
import java.util.Objects;
import java.util.logging.Level;

public class RemisioneswebDao implements GenericDao<Remisionesweb> {

    /**
     * Supplies connections by server name; each operation asks for a new one and closes it when
     * done.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the Server23 binding.
     */
    protected String server;
    /**
     * Readable form of the last statement built, with parameter values filled in by DBUtils; most
     * operations reset it to empty first, and it is shared by all calls made on one instance.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria are appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.remisionesweb";
    /**
     * Base of findBy(cb) and findAll; a WHERE clause is added only when the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.remisionesweb";
    private static final String FIND_BY_ID = "SELECT * FROM talones.remisionesweb WHERE folioremision = ? ";
    /**
     * Values are bound by position, so the order of the 19 placeholders must match the table's
     * column order and the setter order in create.
     */
    private static final String INSERT = "INSERT INTO talones.remisionesweb VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.remisionesweb WHERE folioremision = ? ";
    /**
     * Eighteen SET columns followed by the key; edit binds in exactly this order and puts
     * folioremision last.
     */
    private static final String UPDATE = "UPDATE talones.remisionesweb SET idremitente = ?, idoficinaremitente = ?, iddestinatario = ?, idoficinadestinatario = ?, idorigen = ?, iddestino = ?, idsucursalremitente = ?, idsucrusaldestinatario = ?, tipopago = ?, esquimico = ?, esmensajeria = ?, esocurre = ?, observaciones = ?, estatus = ?, fechamod = ?, horamod = ?, valordeclarado = ?, idoficinaocurre = ? WHERE folioremision = ?";

    /**
     * Guice builds this DAO; the Named string selects which server the connections are requested
     * from.
     */
    @Inject
    public RemisioneswebDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text of the most recent operation on this instance, or an empty string after
     * a reset or after an edit that changed nothing.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row with every field of o and returns the affected-row count from executeUpdate,
     * not a generated key; on SQLException it logs lastQuery and returns -1.
     */
    @Override
    public long create(Remisionesweb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so an exception thrown by connect propagates
        // to the caller; once obtained it is closed in finally.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The index starts at 1 because JDBC parameters are one-based, and it is
            // post-incremented so each setter takes the next placeholder; moving one line shifts
            // every later value into the wrong column.
            int i = 1;
            pp.setString(i++, o.getFolioremision());
            pp.setInt(i++, o.getIdremitente());
            pp.setString(i++, o.getIdoficinaremitente());
            pp.setInt(i++, o.getIddestinatario());
            pp.setString(i++, o.getIdoficinadestinatario());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getIdsucursalremitente());
            pp.setInt(i++, o.getIdsucrusaldestinatario());
            pp.setInt(i++, o.getTipopago());
            pp.setInt(i++, o.getEsquimico());
            pp.setInt(i++, o.getEsmensajeria());
            pp.setInt(i++, o.getEsocurre());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            // Converts java.util.Date to java.sql.Date by millisecond value; a null date is passed
            // on as null instead of failing on getTime.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setDouble(i++, o.getValordeclarado());
            pp.setString(i++, o.getIdoficinaocurre());
            // The readable query is built before execution so that the log in the catch block
            // shows the statement that failed.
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
     * Updates all non-key columns of the row whose folioremision matches obj and returns the
     * affected-row count. It returns -1 when no such row exists or on SQLException. It first loads
     * the stored row with find, which opens and closes its own connection, so the comparison data
     * comes from a separate read before this update runs.
     */
    @Override
    public int edit(Remisionesweb obj) {
        lastQuery = "";
        // find overwrites lastQuery with the lookup SQL; the value is replaced again once the
        // UPDATE is bound.
        Remisionesweb original = find(obj);
        if (original != null) {
            Remisionesweb o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdremitente());
                pp.setString(i++, o.getIdoficinaremitente());
                pp.setInt(i++, o.getIddestinatario());
                pp.setString(i++, o.getIdoficinadestinatario());
                pp.setInt(i++, o.getIdorigen());
                pp.setInt(i++, o.getIddestino());
                pp.setInt(i++, o.getIdsucursalremitente());
                pp.setInt(i++, o.getIdsucrusaldestinatario());
                pp.setInt(i++, o.getTipopago());
                pp.setInt(i++, o.getEsquimico());
                pp.setInt(i++, o.getEsmensajeria());
                pp.setInt(i++, o.getEsocurre());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setDouble(i++, o.getValordeclarado());
                pp.setString(i++, o.getIdoficinaocurre());
                // The key is bound last to fill the WHERE placeholder, matching the parameter
                // order of UPDATE.
                pp.setString(i++, o.getFolioremision());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after a successful run
                // lastQuery is replaced by the change-only form, which is an empty string when
                // nothing differed; a count of 0 also passes this check.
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
            // No stored row for this folioremision, so nothing is executed and lastQuery still
            // holds the lookup query run by find.
            return -1;
        }
    }

    @Override
    public int remove(Remisionesweb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioremision());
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
    public Remisionesweb find(Remisionesweb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioremision());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter only changes the local reference, so the caller's
                // object keeps its old values.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns before touching the connection or lastQuery, so lastQuery still holds the
        // previous operation's text.
        if (jb == null) return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values, the criteria text is joined with WHERE, so criteria text of
                // 'estatus = ?' with values [3] gives the join select followed by ' WHERE estatus
                // = ?'. With no values the text is appended directly, so any spacing or keyword it
                // needs must already be in it.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // setObject lets the driver choose each value's SQL type; the values must come
                    // in the same order as the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the join chain; the column count starts at 1.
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

    @Override
    public List<Remisionesweb> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Remisionesweb o = null;
        List<Remisionesweb> list = new ArrayList();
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

    @Override
    public List<Remisionesweb> findAll() {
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
                // Timestamp extends java.util.Date, so it is returned without conversion.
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
    public Remisionesweb getEntityFromRS(ResultSet rs) throws SQLException {
        Remisionesweb o = null;
        if (rs != null) {
            o = new Remisionesweb();
            o.setFolioremision(rs.getString("folioremision"));
            o.setIdremitente(rs.getInt("idremitente"));
            o.setIdoficinaremitente(rs.getString("idoficinaremitente"));
            o.setIddestinatario(rs.getInt("iddestinatario"));
            o.setIdoficinadestinatario(rs.getString("idoficinadestinatario"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setIdsucursalremitente(rs.getInt("idsucursalremitente"));
            o.setIdsucrusaldestinatario(rs.getInt("idsucrusaldestinatario"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setEsquimico(rs.getInt("esquimico"));
            o.setEsmensajeria(rs.getInt("esmensajeria"));
            o.setEsocurre(rs.getInt("esocurre"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setValordeclarado(rs.getDouble("valordeclarado"));
            o.setIdoficinaocurre(rs.getString("idoficinaocurre"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Remisionesweb o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is given when an earlier DAO already took this join from the iterator, so
            // only a call made with null pulls its own join; if neither is available alias stays
            // null and the labels become 'null.' plus the column.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Remisionesweb();
            // Columns are read by 'alias.column' labels, so the query built by JoinBuilder must
            // return its columns under those labels.
            o.setFolioremision(rs.getString(alias + ".folioremision"));
            // index counts the 19 columns read for this model; a call starting at 1 reaches 20
            // before passing it to the next DAO.
            ++index;
            o.setIdremitente(rs.getInt(alias + ".idremitente"));
            ++index;
            o.setIdoficinaremitente(rs.getString(alias + ".idoficinaremitente"));
            ++index;
            o.setIddestinatario(rs.getInt(alias + ".iddestinatario"));
            ++index;
            o.setIdoficinadestinatario(rs.getString(alias + ".idoficinadestinatario"));
            ++index;
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            ++index;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            ++index;
            o.setIdsucursalremitente(rs.getInt(alias + ".idsucursalremitente"));
            ++index;
            o.setIdsucrusaldestinatario(rs.getInt(alias + ".idsucrusaldestinatario"));
            ++index;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            ++index;
            o.setEsquimico(rs.getInt(alias + ".esquimico"));
            ++index;
            o.setEsmensajeria(rs.getInt(alias + ".esmensajeria"));
            ++index;
            o.setEsocurre(rs.getInt(alias + ".esocurre"));
            ++index;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setValordeclarado(rs.getDouble(alias + ".valordeclarado"));
            ++index;
            o.setIdoficinaocurre(rs.getString(alias + ".idoficinaocurre"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                // The next join's model is read by its own DAO, continuing from the current column index.
                GenericDao dao;
                // The DAO class is resolved through the Guice injector and gets the same
                // constructor injection as this one. A join with no DAO class aborts the whole row
                // with a RuntimeException, which findBy catches and turns into a null result.
                if (j.getDao() != null) {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: this map is the one that every earlier level adds its model to
                // as the calls return.
                mc = new ModelMap(new HashMap());
            }
            // The model is added after the recursive call returns, so models go in from the last
            // join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new object; it is only stored in lastQuery and never executed. Strings and dates
     * are compared with equals, primitives with !=. Example: if only estatus changed from 1 to 2,
     * the result is 'SET estatus = ? WHERE folioremision = ?' filled with 2 and the key.
     */
    private String getShortUpdate(Remisionesweb before, Remisionesweb after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.remisionesweb SET ";
        if (!Objects.equals(before.getFolioremision(), after.getFolioremision())) {
            temp += "folioremision = ?, ";
            lista.add(after.getFolioremision());
        }
        if (before.getIdremitente() != after.getIdremitente()) {
            temp += "idremitente = ?, ";
            lista.add(after.getIdremitente());
        }
        if (!Objects.equals(before.getIdoficinaremitente(), after.getIdoficinaremitente())) {
            temp += "idoficinaremitente = ?, ";
            lista.add(after.getIdoficinaremitente());
        }
        if (before.getIddestinatario() != after.getIddestinatario()) {
            temp += "iddestinatario = ?, ";
            lista.add(after.getIddestinatario());
        }
        if (!Objects.equals(before.getIdoficinadestinatario(), after.getIdoficinadestinatario())) {
            temp += "idoficinadestinatario = ?, ";
            lista.add(after.getIdoficinadestinatario());
        }
        if (before.getIdorigen() != after.getIdorigen()) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (before.getIddestino() != after.getIddestino()) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if (before.getIdsucursalremitente() != after.getIdsucursalremitente()) {
            temp += "idsucursalremitente = ?, ";
            lista.add(after.getIdsucursalremitente());
        }
        if (before.getIdsucrusaldestinatario() != after.getIdsucrusaldestinatario()) {
            temp += "idsucrusaldestinatario = ?, ";
            lista.add(after.getIdsucrusaldestinatario());
        }
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (before.getEsquimico() != after.getEsquimico()) {
            temp += "esquimico = ?, ";
            lista.add(after.getEsquimico());
        }
        if (before.getEsmensajeria() != after.getEsmensajeria()) {
            temp += "esmensajeria = ?, ";
            lista.add(after.getEsmensajeria());
        }
        if (before.getEsocurre() != after.getEsocurre()) {
            temp += "esocurre = ?, ";
            lista.add(after.getEsocurre());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a stored date that differs from the new one, including a new
        // null; the second catches a stored null replaced by a value. Two nulls match neither
        // branch, so an unchanged null is not listed.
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
        // Double values are compared exactly with !=, with no tolerance.
        if (before.getValordeclarado() != after.getValordeclarado()) {
            temp += "valordeclarado = ?, ";
            lista.add(after.getValordeclarado());
        }
        if (!Objects.equals(before.getIdoficinaocurre(), after.getIdoficinaocurre())) {
            temp += "idoficinaocurre = ?, ";
            lista.add(after.getIdoficinaocurre());
        }
        // If the base text is unchanged, no column differed, and an empty string is returned
        // instead of an UPDATE with no SET list.
        if (!temp.equals("UPDATE talones.remisionesweb SET ")) {
            // Drops the trailing ', ' left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folioremision = ?";
            // The key value is added last so that it fills the WHERE placeholder after all SET
            // values.
            lista.add(after.getFolioremision());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
