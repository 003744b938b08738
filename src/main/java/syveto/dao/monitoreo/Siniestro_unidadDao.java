/*
 * Maps rows of the monitoreo.siniestro_unidad table to Siniestro_unidad objects and back, using
 * plain JDBC statements for insert, update, delete, lookup by id, filtered lists, joined lists and
 * counts. Each public method opens its own connection from persistencia for the injected server
 * name, binds values in a fixed column order and closes the result set, statement and connection
 * in a finally block. Before running any statement (except the timestamp query) a method stores
 * the SQL with its values filled in as lastQuery, so the error log and callers can see it. edit
 * depends on find to load the stored row, then records only the changed columns through
 * getShortUpdate.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_unidad;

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

public class Siniestro_unidadDao implements GenericDao<Siniestro_unidad> {

    /**
     * Source of connections; connect is called once per method call and that connection is closed
     * before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; set once by the constructor and
     * never changed.
     */
    protected String server;
    /**
     * Last SQL text with its parameter values filled in. Each method except getCurrentDate
     * overwrites it, so it only describes the most recent call on this instance.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice: the server string is the value bound under the name "Server13".
     */
    @Inject
    public Siniestro_unidadDao(
            Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Read this right after a call on the same instance, because the next call replaces the value.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base SELECT used by findBy; criteria text is appended after the table name, so it ends
     * without a trailing space.
     */
    private static final String FIND_BY_BASE
            = "SELECT * "
            + "FROM monitoreo.siniestro_unidad";

    /**
     * Single-row lookup by primary key, used by find and through it by edit.
     */
    private static final String FIND_BY_ID
            = "SELECT * "
            + "FROM monitoreo.siniestro_unidad "
            + "WHERE idsiniestro_unidad = ? ";

    /**
     * No column list is given, so the 29 placeholders follow the table's own column order, and
     * create must bind values in exactly that order.
     */
    private static final String INSERT
            = "INSERT INTO monitoreo.siniestro_unidad "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by primary key only; no other field of the passed object is read.
     */
    private static final String DELETE
            = "DELETE FROM monitoreo.siniestro_unidad "
            + "WHERE idsiniestro_unidad = ? ";

    /**
     * Sets the 28 non-key columns in the order edit binds them; the 29th placeholder is the id in
     * the WHERE clause.
     */
    private static final String UPDATE
            = "UPDATE monitoreo.siniestro_unidad "
            + "SET idunidad = ?, idtipounidad = ?, idviaje = ?, idoficinaviaje = ?, idsiniestro = ?, fechahorasiniestro = ?, fechahorareporte = ?, quien_reporta = ?, observaciones = ?, idpersonal = ?, idcausa_siniestro = ?, idciudad = ?, ubicacion = ?, dano_unidad = ?, idunidad_transbordo = ?, idtipounidad_transbordo = ?, estatus = ?, fechahoracierre_siniestro = ?, otro = ?, folioregistro = ?, observaciones_cierre = ?, idcliente = ?, idremolque = ?, noeconomico = ?, idoperador = ?, idresponsable_siniestro_unidad = ?, importe_grat = ?, subgruposiniestro = ? "
            + "WHERE idsiniestro_unidad = ?";

    /**
     * Default query for getCount when the caller supplies no query of its own.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) "
            + "FROM monitoreo.siniestro_unidad";

    /**
     * Inserts every field, the id included, and returns the row count from executeUpdate (1 for
     * one inserted row), or -1 when an SQLException is caught and logged.
     */
    @Override
    public long create(Siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A failure in prepareStatement also lands in the catch, where lastQuery is still
            // empty, so the log then carries no query text.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The id is bound from the object, so the caller must set it before calling; it is not
            // read back from the database.
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdsiniestro());
            // The model keeps java.util.Date values; each one becomes a java.sql.Timestamp from
            // its millisecond value, and null is passed through as SQL NULL.
            pp.setTimestamp(i++, (o.getFechahorasiniestro() != null
                    ? new java.sql.Timestamp(o.getFechahorasiniestro().getTime())
                    : null));
            pp.setTimestamp(i++, (o.getFechahorareporte() != null
                    ? new java.sql.Timestamp(o.getFechahorareporte().getTime())
                    : null));
            pp.setInt(i++, o.getQuien_reporta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcausa_siniestro());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getUbicacion());
            pp.setString(i++, o.getDano_unidad());
            pp.setInt(i++, o.getIdunidad_transbordo());
            pp.setInt(i++, o.getIdtipounidad_transbordo());
            pp.setInt(i++, o.getEstatus());
            pp.setTimestamp(i++, (o.getFechahoracierre_siniestro() != null
                    ? new java.sql.Timestamp(o.getFechahoracierre_siniestro().getTime())
                    : null));
            pp.setString(i++, o.getOtro());
            pp.setString(i++, o.getFolioregistro());
            pp.setString(i++, o.getObservaciones_cierre());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            pp.setDouble(i++, o.getImporte_grat());
            pp.setInt(i++, o.getSubgruposiniestro());
            // Built before execution so that a failing statement is logged together with the
            // values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 when no row has the object's id, so a missing row is not updated; otherwise
     * returns the executeUpdate count, or -1 on SQLException.
     */
    @Override
    public int edit(Siniestro_unidad obj) {
        lastQuery = "";
        // Loads the stored row first so that getShortUpdate can compare old and new values; this
        // call replaces lastQuery with the lookup SELECT.
        Siniestro_unidad original = find(obj);
        if (original == null) {
            return -1;
        }
        Siniestro_unidad o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding starts at idunidad because the id goes last, into the WHERE placeholder at
            // position 29.
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdsiniestro());
            pp.setTimestamp(i++, (o.getFechahorasiniestro() != null
                    ? new java.sql.Timestamp(o.getFechahorasiniestro().getTime())
                    : null));
            pp.setTimestamp(i++, (o.getFechahorareporte() != null
                    ? new java.sql.Timestamp(o.getFechahorareporte().getTime())
                    : null));
            pp.setInt(i++, o.getQuien_reporta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcausa_siniestro());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getUbicacion());
            pp.setString(i++, o.getDano_unidad());
            pp.setInt(i++, o.getIdunidad_transbordo());
            pp.setInt(i++, o.getIdtipounidad_transbordo());
            pp.setInt(i++, o.getEstatus());
            pp.setTimestamp(i++, (o.getFechahoracierre_siniestro() != null
                    ? new java.sql.Timestamp(o.getFechahoracierre_siniestro().getTime())
                    : null));
            pp.setString(i++, o.getOtro());
            pp.setString(i++, o.getFolioregistro());
            pp.setString(i++, o.getObservaciones_cierre());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            pp.setDouble(i++, o.getImporte_grat());
            pp.setInt(i++, o.getSubgruposiniestro());
            // The id from the passed object picks the row; it matches the id used in find above,
            // so the compared and updated rows are the same.
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more on success, so after any successful
            // update lastQuery holds the short form listing only the changed columns, or an empty
            // string when nothing changed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by id alone and returns the number of rows removed (0 when the id does not exist),
     * or -1 on SQLException.
     */
    @Override
    public int remove(Siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    

    /**
     * Only the id of the argument is read; on a match it returns a new object filled from the row,
     * not the argument. Returns null both when no row matches and when an SQLException is caught.
     */
    @Override
    public Siniestro_unidad find(Siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The id is the key of the table, so at most one row is read and any further rows are
            // ignored.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * With a null builder this returns the whole table. A builder with values is joined with "
     * WHERE ", while one without values has its criteria text appended right after the table name,
     * so that text must carry its own leading keyword (for example an ORDER BY). Returns an empty
     * list when no row matches and null on SQLException.
     */
    @Override
    public List<Siniestro_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestro_unidad o = null;
        List<Siniestro_unidad> list = new ArrayList<>();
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
                    // Placeholders are filled by position in the order of the builder's value
                    // list, starting at 1, so that list must match the order of the "?" marks in
                    // the criteria text.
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
                // getEntityFromRS only returns null for a null ResultSet, so in practice every row
                // read here is added.
                if (o != null) {
                    list.add(o);
                }

            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Returns a ModelMap per row that holds one model per join, keyed by alias. The SELECT text
     * comes entirely from jb.toString(), and criteria are attached the same way as in findBy. A
     * null jb yields an empty list; any exception, including one raised while walking the joins,
     * yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // The column mapping needs the join list for aliases, so without a JoinBuilder there is
        // nothing to run.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain; starting at index 1 with no current join means the first
                // join in the list describes this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }

            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same as findBy with a null builder: every row of the table, with no criteria.
     */
    @Override
    public List<Siniestro_unidad> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given query, with criteria attached as in findBy, and returns the first column of
     * the first row as an int. Returns 0 if the result has no rows and -1 on SQLException. Any
     * SELECT whose first column is a number can be passed, not only COUNT(*).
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts the rows of this table that match the builder, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, because a null builder attaches no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM, so values agree with timestamps
     * written by that server. lastQuery is not touched here; errors are logged with the literal
     * query. Returns null on failure or when no row comes back.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column names, so it suits results of FIND_BY_BASE or
     * FIND_BY_ID but not joined results with prefixed names. It does not move the cursor; callers
     * call next first.
     */
    @Override
    public Siniestro_unidad getEntityFromRS(ResultSet rs)
            throws SQLException {
        Siniestro_unidad o;
        if (rs != null) {
            o = new Siniestro_unidad();
            o.setIdsiniestro_unidad((rs.getInt("idsiniestro_unidad")));
            o.setIdunidad((rs.getInt("idunidad")));
            o.setIdtipounidad((rs.getInt("idtipounidad")));
            o.setIdviaje((rs.getInt("idviaje")));
            o.setIdoficinaviaje((rs.getString("idoficinaviaje")));
            o.setIdsiniestro((rs.getInt("idsiniestro")));
            // getTimestamp gives null for SQL NULL, whereas the getInt and getDouble reads in this
            // method give 0 for NULL, so a missing number cannot be told apart from zero.
            o.setFechahorasiniestro((rs.getTimestamp("fechahorasiniestro")));
            o.setFechahorareporte((rs.getTimestamp("fechahorareporte")));
            o.setQuien_reporta((rs.getInt("quien_reporta")));
            o.setObservaciones((rs.getString("observaciones")));
            o.setIdpersonal((rs.getInt("idpersonal")));
            o.setIdcausa_siniestro((rs.getInt("idcausa_siniestro")));
            o.setIdciudad((rs.getInt("idciudad")));
            o.setUbicacion((rs.getString("ubicacion")));
            o.setDano_unidad((rs.getString("dano_unidad")));
            o.setIdunidad_transbordo((rs.getInt("idunidad_transbordo")));
            o.setIdtipounidad_transbordo((rs.getInt("idtipounidad_transbordo")));
            o.setEstatus((rs.getInt("estatus")));
            o.setFechahoracierre_siniestro((rs.getTimestamp("fechahoracierre_siniestro")));
            o.setOtro((rs.getString("otro")));
            o.setFolioregistro((rs.getString("folioregistro")));
            o.setObservaciones_cierre((rs.getString("observaciones_cierre")));
            o.setIdcliente((rs.getInt("idcliente")));
            o.setIdremolque((rs.getInt("idremolque")));
            o.setNoeconomico((rs.getString("noeconomico")));
            o.setIdoperador((rs.getInt("idoperador")));
            o.setIdresponsable_siniestro_unidad((rs.getInt("idresponsable_siniestro_unidad")));
            o.setImporte_grat((rs.getDouble("importe_grat")));
            o.setSubgruposiniestro((rs.getInt("subgruposiniestro")));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one row's ModelMap by recursing down the join list: this entity is read, the next
     * join's DAO is called to fill the rest, and on the way back each level adds its own model
     * under its alias. Example with joins [a, b]: this call uses alias a, takes b, and b's DAO
     * finds no further join, creates the map and adds b; then this call adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a previous DAO in the chain has already taken the join for this table, it is
            // passed in as actual; only the first call in the chain takes its join from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestro_unidad();
            // Columns are read by alias-qualified names such as "a.idunidad", so the SELECT built
            // by the JoinBuilder must expose them under those labels.
            o.setIdsiniestro_unidad((rs.getInt(alias + ".idsiniestro_unidad")));
            // index is not used for reading; it counts the 29 columns of this table so the next
            // DAO receives the position after them, e.g. starting at 1 it passes 30 on.
            index++;
            o.setIdunidad((rs.getInt(alias + ".idunidad")));
            index++;
            o.setIdtipounidad((rs.getInt(alias + ".idtipounidad")));
            index++;
            o.setIdviaje((rs.getInt(alias + ".idviaje")));
            index++;
            o.setIdoficinaviaje((rs.getString(alias + ".idoficinaviaje")));
            index++;
            o.setIdsiniestro((rs.getInt(alias + ".idsiniestro")));
            index++;
            o.setFechahorasiniestro((rs.getTimestamp(alias + ".fechahorasiniestro")));
            index++;
            o.setFechahorareporte((rs.getTimestamp(alias + ".fechahorareporte")));
            index++;
            o.setQuien_reporta((rs.getInt(alias + ".quien_reporta")));
            index++;
            o.setObservaciones((rs.getString(alias + ".observaciones")));
            index++;
            o.setIdpersonal((rs.getInt(alias + ".idpersonal")));
            index++;
            o.setIdcausa_siniestro((rs.getInt(alias + ".idcausa_siniestro")));
            index++;
            o.setIdciudad((rs.getInt(alias + ".idciudad")));
            index++;
            o.setUbicacion((rs.getString(alias + ".ubicacion")));
            index++;
            o.setDano_unidad((rs.getString(alias + ".dano_unidad")));
            index++;
            o.setIdunidad_transbordo((rs.getInt(alias + ".idunidad_transbordo")));
            index++;
            o.setIdtipounidad_transbordo((rs.getInt(alias + ".idtipounidad_transbordo")));
            index++;
            o.setEstatus((rs.getInt(alias + ".estatus")));
            index++;
            o.setFechahoracierre_siniestro((rs.getTimestamp(alias + ".fechahoracierre_siniestro")));
            index++;
            o.setOtro((rs.getString(alias + ".otro")));
            index++;
            o.setFolioregistro((rs.getString(alias + ".folioregistro")));
            index++;
            o.setObservaciones_cierre((rs.getString(alias + ".observaciones_cierre")));
            index++;
            o.setIdcliente((rs.getInt(alias + ".idcliente")));
            index++;
            o.setIdremolque((rs.getInt(alias + ".idremolque")));
            index++;
            o.setNoeconomico((rs.getString(alias + ".noeconomico")));
            index++;
            o.setIdoperador((rs.getInt(alias + ".idoperador")));
            index++;
            o.setIdresponsable_siniestro_unidad((rs.getInt(alias + ".idresponsable_siniestro_unidad")));
            index++;
            o.setImporte_grat((rs.getDouble(alias + ".importe_grat")));
            index++;
            o.setSubgruposiniestro((rs.getInt(alias + ".subgruposiniestro")));
            index++;
            // The same iterator is handed on, so each DAO in the chain takes exactly one join and
            // the chain ends when the list runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The message is shown as written; it is raised when a join names no DAO class
                    // and is caught as an Exception in findBy.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the join is obtained from the shared Guice injector, so
                // every DAO used in a join must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; every earlier level adds its model to
                // this same map as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE for lastQuery that lists only the fields whose values differ
     * between the stored and the new object, with values filled in. The text is never executed;
     * edit has already run the full UPDATE.
     */
    private String getShortUpdate(Siniestro_unidad before, Siniestro_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_unidad SET ";
        // When called from edit, before was loaded by after's id, so this check does not add the
        // id in that path.
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getIdsiniestro() != after.getIdsiniestro()) {
            temp += "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }
        // Dates are treated as changed if before is set and not equal to after, or if exactly one
        // side is null. Example: before null and after set gives a change through the second
        // branch; both null are the same reference, so nothing is added.
        if (before.getFechahorasiniestro() != null && !before.getFechahorasiniestro().equals(after.getFechahorasiniestro())) {
            temp += "fechahorasiniestro = ?, ";
            lista.add(after.getFechahorasiniestro());
        } else if (before.getFechahorasiniestro() != after.getFechahorasiniestro()
                && (before.getFechahorasiniestro() == null || after.getFechahorasiniestro() == null)) {

            temp += "fechahorasiniestro = ?, ";
            lista.add(after.getFechahorasiniestro());
        }
        if (before.getFechahorareporte() != null && !before.getFechahorareporte().equals(after.getFechahorareporte())) {
            temp += "fechahorareporte = ?, ";
            lista.add(after.getFechahorareporte());
        } else if (before.getFechahorareporte() != after.getFechahorareporte()
                && (before.getFechahorareporte() == null || after.getFechahorareporte() == null)) {

            temp += "fechahorareporte = ?, ";
            lista.add(after.getFechahorareporte());
        }
        if (before.getQuien_reporta() != after.getQuien_reporta()) {
            temp += "quien_reporta = ?, ";
            lista.add(after.getQuien_reporta());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdcausa_siniestro() != after.getIdcausa_siniestro()) {
            temp += "idcausa_siniestro = ?, ";
            lista.add(after.getIdcausa_siniestro());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getUbicacion().equals(after.getUbicacion())) {
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        if (!before.getDano_unidad().equals(after.getDano_unidad())) {
            temp += "dano_unidad = ?, ";
            lista.add(after.getDano_unidad());
        }
        if (before.getIdunidad_transbordo() != after.getIdunidad_transbordo()) {
            temp += "idunidad_transbordo = ?, ";
            lista.add(after.getIdunidad_transbordo());
        }
        if (before.getIdtipounidad_transbordo() != after.getIdtipounidad_transbordo()) {
            temp += "idtipounidad_transbordo = ?, ";
            lista.add(after.getIdtipounidad_transbordo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFechahoracierre_siniestro() != null && !before.getFechahoracierre_siniestro().equals(after.getFechahoracierre_siniestro())) {
            temp += "fechahoracierre_siniestro = ?, ";
            lista.add(after.getFechahoracierre_siniestro());
        } else if (before.getFechahoracierre_siniestro() != after.getFechahoracierre_siniestro()
                && (before.getFechahoracierre_siniestro() == null || after.getFechahoracierre_siniestro() == null)) {

            temp += "fechahoracierre_siniestro = ?, ";
            lista.add(after.getFechahoracierre_siniestro());
        }
        if (!before.getOtro().equals(after.getOtro())) {
            temp += "otro = ?, ";
            lista.add(after.getOtro());
        }
        if (!before.getFolioregistro().equals(after.getFolioregistro())) {
            temp += "folioregistro = ?, ";
            lista.add(after.getFolioregistro());
        }
        if (!before.getObservaciones_cierre().equals(after.getObservaciones_cierre())) {
            temp += "observaciones_cierre = ?, ";
            lista.add(after.getObservaciones_cierre());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdresponsable_siniestro_unidad() != after.getIdresponsable_siniestro_unidad()) {
            temp += "idresponsable_siniestro_unidad = ?, ";
            lista.add(after.getIdresponsable_siniestro_unidad());
        }
        // importe_grat is compared by exact value, so any difference, however small, counts as a
        // change.
        if (before.getImporte_grat() != after.getImporte_grat()) {
            temp += "importe_grat = ?, ";
            lista.add(after.getImporte_grat());
        }
        if (before.getSubgruposiniestro() != after.getSubgruposiniestro()) {
            temp += "subgruposiniestro = ?, ";
            lista.add(after.getSubgruposiniestro());
        }
        //Si no se agrego ningun campo no hay nada que actualizar; si no, se le quita su ultima coma
        if (temp.equals("UPDATE monitoreo.siniestro_unidad SET ")) {
            return "";
        }
        // Removes the ", " left after the last added column; e.g. with only estatus changed from 1
        // to 2 the text becomes "UPDATE monitoreo.siniestro_unidad SET estatus = ?" with values
        // [2].
        temp = temp.substring(0, temp.length() - 2);
        //Se agrega el where y su parametro
        temp += " WHERE idsiniestro_unidad = ?";
        // The id goes last in the value list so it lines up with the WHERE placeholder, after
        // every SET value.
        lista.add(after.getIdsiniestro_unidad());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
